package com.soldatra.android.injection.module;

import android.content.Context;

import com.soldatra.android.auth.ForgotPasswordInputs;
import com.soldatra.android.auth.session.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds ForgotPasswordInputs through ServiceModule.provideProfileService from a Context and an
 * AuthRepository.
 */
public final class ProvideSettingsServiceFactory implements Factory<ForgotPasswordInputs> {
  private ServiceModule module;

  private Provider<Context> contextProvider;

  private Provider<AuthRepository> remoteDataSourceProvider;

  public ProvideSettingsServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<AuthRepository> remoteDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ForgotPasswordInputs get() {
    return provideSettingsService();
  }

  public ForgotPasswordInputs provideSettingsService() {
    // Context resolves before AuthRepository; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideProfileService(contextProvider.get(), remoteDataSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form taking both dependencies directly, with the same null check.
   */
  public static ForgotPasswordInputs proxyProvideSettingsService(ServiceModule instance,
      Context context, AuthRepository remoteDataSource) {
    return Preconditions.checkNotNull(instance.provideProfileService(context, remoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
