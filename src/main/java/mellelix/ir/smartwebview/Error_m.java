package mellelix.ir.smartwebview;

/**
 * An error report as the admin server receives it, sent as the JSON body of APIService.SaveError.
 */
public class Error_m {
    /**
     * Gson uses these field names as JSON keys, so renaming one changes the report.
     */
    public String ErrorBody;
    public String ErrorType;
}
