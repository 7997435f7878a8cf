/*
 * Loads the generation id, site URL and admin domain from string resources into static fields on
 * creation, and installs a process-wide uncaught-exception handler. The handler formats the
 * exception and its direct cause into a text report, passes it to Novin.SendError, logs it, then
 * hands the exception to the handler that was installed before. The static getters return
 * meaningful values only after onCreate has run.
 */
package mellelix.ir.smartwebview;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import ir.market_plast.online.mellelix.R;

public class NovinApp extends Application {
    private static String apptype ;
    private static String domain ;
    private static String admin_domain ;

    public static String getAdminDomain() {
        return admin_domain;
    }

    public static int getGenerationid() {
        return generationid;
    }

    private static int generationid ;
    private static Context con;
    /**
     * Saved in onCreate before being replaced, so a crash can still reach the platform's normal
     * handling afterwards.
     */
    private Thread.UncaughtExceptionHandler androidDefaultUEH;
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                final StackTraceElement[] stack = ex.getStackTrace();
                String report = ex.toString() + "\n\n";
                report += "--------- Stack trace ---------\n\n";
                // Each frame goes on its own indented line; only the direct cause is added below,
                // not deeper causes.
                for (int i=0; i<stack.length; i++) {
                    report += "    "+stack[i].toString()+"\n";
                }
                report += "-------------------------------\n\n";

                report += "--------- Cause ---------\n\n";
                final Throwable cause = ex.getCause();
                if(cause != null) {
                    report += cause.toString() + "\n\n";
                    final StackTraceElement[] causeStack = cause.getStackTrace();
                    for (int i=0; i<causeStack.length; i++) {
                        report += "    "+causeStack[i].toString()+"\n";
                    }
                }
                report += "-------------------------------\n\n";


                // Runs before the default handler, which usually ends the process, so the report
                // is sent first.
                Novin.SendError(con,report,apptype,generationid,domain);
                Log.e("خطا", report);
                // Runs last and only if the steps above did not throw; an exception there skips
                // it.
                androidDefaultUEH.uncaughtException(thread, ex);
            } catch (Exception e) {
                // failures while reporting a crash are ignored
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        con = getApplicationContext();
        // parseInt throws NumberFormatException if the generation_id resource is not a plain
        // integer, and that happens before the handler is installed.
        generationid = Integer.parseInt(getString(R.string.generation_id));
        domain = getString(R.string.ASWV_URL);
        admin_domain = getString(R.string.admin_domain);
        // Captures the existing handler first; swapping these two lines would make the saved
        // handler point back to this one.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
