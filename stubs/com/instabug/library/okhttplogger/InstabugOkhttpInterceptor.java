// Stand-in for Instabug's OkHttp logger (com.instabug.library:instabug-with-okhttp-interceptor), which the registry does not serve: it logs nothing and passes the chain on.
package com.instabug.library.okhttplogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InstabugOkhttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
