/*
 * Declares the admin server's single error-report endpoint: a POST to SaveError/{generationid}
 * carrying an Error_m as JSON body.
 */
package mellelix.ir.smartwebview;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The admin server's API.
 */
public interface APIService {
    @POST("SaveError/{generationid}")
    Call<ResponseBody> SaveError(@Path("generationid") int generationid, @Body Error_m m);
}
