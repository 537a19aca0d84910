package app.util

import android.app.Application
import android.content.Context
import app.api.ApiService
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ViewUtils {

    @JvmStatic
    fun provideClient(logging: HttpLoggingInterceptor, auth: Interceptor, context: Context): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(auth)
            .addInterceptor(logging)
            .build()

    /**
     * The server's base URL is the app's api_base_url setting; the system property api.base.url,
     * when set, points a run at another server.
     */
    @JvmStatic
    fun provideServiceFactory(client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: ShortyApp.getInstance().getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    @JvmStatic
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @JvmStatic
    fun getApplication(module: ApplicationContextModule): Application =
        ApplicationContextModule_ProvideApplicationFactory.provideApplication(module)

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = dagger.internal.Preconditions.checkNotNull(value, message)
}
