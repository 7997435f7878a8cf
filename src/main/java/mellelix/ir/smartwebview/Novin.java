/*
 * Reads item records from the fabmenu.xml asset into a list of fabmenuitem objects, and posts
 * error reports to a remote service through a Retrofit call. GetFabMenuXml walks the XML with a
 * pull parser, building one object per item element and filling it from that element's child tags.
 * SendError builds an HTML-formatted report, sends it asynchronously and blocks the caller until a
 * response or failure callback arrives.
 */
package mellelix.ir.smartwebview;

import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Novin {
    /**
     * Returns an empty list when the document has no item elements; tag names match
     * case-insensitively, so <Item> and <ITEM> both start an entry.
     */
    public static ArrayList<fabmenuitem> GetFabMenuXml(Context context){
        try (InputStream input = context.getAssets().open("fabmenu.xml")) {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setValidating(false);
            XmlPullParser myparser  = parserFactory.newPullParser();
            // A null encoding lets the parser detect the encoding from the XML declaration or the
            // byte stream.
            myparser.setInput(input,null);
            int eventType = myparser.getEventType();
            ArrayList<fabmenuitem> menus= new ArrayList<>();
            fabmenuitem currentMenu = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        String currentTag = myparser.getName();
                        if (currentTag.equalsIgnoreCase("item")) {
                            // Keeps an object already in progress, so a nested item tag does not
                            // discard fields read so far.
                            if (currentMenu == null) {
                                currentMenu = new fabmenuitem();
                            }
                        } else if (currentTag.equalsIgnoreCase("id")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the next() call at the loop's end moves past that child.
                            currentMenu.setID(myparser.nextText());
                        } else if (currentTag.equalsIgnoreCase("title")) {
                            currentMenu.setTitle(myparser.nextText());
                        } else if (currentTag.equalsIgnoreCase("action")) {
                            currentMenu.setAction(myparser.nextText());
                        } else if (currentTag.equalsIgnoreCase("icon")) {
                            currentMenu.setIcon(myparser.nextText());
                        } else if (currentTag.equalsIgnoreCase("value")) {
                            currentMenu.setValue(myparser.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // Only a closing item tag commits an entry; e.g.
                        // <item><id>5</id><title>A</title></item> yields one object with ID "5"
                        // and title "A", and resetting to null makes the next item start fresh.
                        if (myparser.getName().equalsIgnoreCase("item")) {
                            menus.add(currentMenu);
                            currentMenu = null;
                        }

                }
                eventType = myparser.next();

            }



            return menus;
        }
        catch (Exception ex){
            // Any failure, including a missing asset or malformed XML, drops the items parsed so
            // far and returns null, so callers must check for null rather than an empty list.
            return null;
        }




    }

    /**
     * Appends device and build details as HTML line breaks, posts the report and waits until the
     * server answers or the request fails; con and admindomain are not read here.
     */
    public static void SendError(Context con,String msgError,String apptype,int generationid,String admindomain) {
        // With msgError "boom", apptype "x" and generationid 7, the body becomes
        // boom<br/>android_version : …<br/>appType : x<br/>generationID : 7<br/> brand :…, with
        // each detail on its own HTML line.
        String messagebody = msgError;
        messagebody+="<br/>android_version : " + Build.VERSION.RELEASE;
        messagebody+="<br/>appType : "+apptype;
        messagebody+="<br/>generationID : "+generationid;
        messagebody+=("<br/> brand :" + Build.MANUFACTURER);
        final Error_m m = new Error_m();
        m.ErrorBody=messagebody;
        m.ErrorType="android";
        APIService apiService = ServiceGenerator.createService(APIService.class);
        // generationid is sent twice: as the first SaveError argument and inside the body text.
        Call<ResponseBody> call = apiService.SaveError(generationid,m);
        // enqueue returns at once, so wait for the callback: a crash handler calling this must not
        // let the process die before the request is sent.
        final CountDownLatch done = new CountDownLatch(1);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                done.countDown();

            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                done.countDown();

            }
        });
        try {
            // Waits with no timeout and returns only after one of the two callbacks runs, since
            // each counts the latch down once.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see that the wait was cut short.
            Thread.currentThread().interrupt();
        }

    }
}
