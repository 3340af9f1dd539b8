/*
 * Dagger factory that produces Retrofit from an OkHttpClient: get() resolves the client provider
 * and passes it to NetworkModule.provideRetrofit, so Retrofit is built on whatever client that
 * provider yields.
 */
package com.soldatra.android.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  @Override
  public Retrofit get() {
    return provideRetrofit();
  }

  public ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> client) {
    this.module = module;
    this.clientProvider = client;
  }

  public Retrofit provideRetrofit() {
    // The client is fetched before the module runs; a null Retrofit throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofit(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> client) {
    return new ProvideRetrofitFactory(module, client);
  }
}
