package mellelix.ir.smartwebview;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients of the admin server, whose address NovinApp reads at start. Callbacks
 * run on OkHttp's thread, so a caller on the main thread may wait for them.
 */
public class ServiceGenerator {
    public static <S> S createService(Class<S> serviceClass) {
        // A new client is built on every call, so each call reads the current admin address.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NovinApp.getAdminDomain())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(Runnable::run)
                .build();
        return retrofit.create(serviceClass);
    }
}
