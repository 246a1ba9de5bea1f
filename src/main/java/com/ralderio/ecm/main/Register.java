/*
 * Runs a registration screen that sends the user's form and device details to a server and waits
 * for an activation code in reply. Each press of Send starts a thread that gives itself a message
 * loop, registers a GPS listener on it, posts the data twice (first as a JSON body, then
 * form-encoded), and then loops so the listener keeps receiving fixes. The reply is stored in the
 * static activatecodeFromServer. A 50 ms timer checks that value through a main-thread handler,
 * and once it is non-empty the code is copied into Globals and the screen closes. onDestroy stops
 * the timer, the listeners and their loops.
 */
package com.ralderio.ecm.main;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    // register variables
    public static String name = "4";
    public static String surname = "4";
    public static String address = "1";
    public static String email = "1";
    public static String phone_number = "1";
    public static String product_name = "1";
    public static String product_type = "1";
    public static String serial_number_1 = "1";
    public static String serial_number_2 = "1";
    public static String latituteText = "1";
    public static String longtituteText = "1";
    public static String smart_phone_brand = "2";
    public static String smart_phone_os = "3";
    public static String register_date = "4";
    public static String expiration_date = "5";
    public static String member_id = "1";
    public static String country = "1";
    /**
     * Empty means no code yet; Connect.postData fills it from the reply body, and myRunnable acts
     * only once it is non-empty. Being static, a code left from an earlier visit is still present
     * when this screen opens again in the same process.
     */
    public static String activatecodeFromServer = "";

    /**
     * Started in onCreate with a 50 ms period and cancelled in onDestroy; its task runs on a timer
     * thread, so it only posts to mTimerHandler.
     */
    Timer mTimer;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread, where views may be touched.
     */
    final Handler mTimerHandler = new Handler();
    EditText nameEdt;
    EditText surnameEdt;
    EditText emailEdt;
    EditText pnEdt;
    EditText addrEdt;
    EditText sn1Edt;
    EditText sn2Edt;
    Spinner pdNameSpin;
    Spinner pdTypeSpin;
    Globals mGlobal;
    // One GPS listener for each Send, each on its send thread's message loop.
    final List<MyLocationListener> mlocListeners = new CopyOnWriteArrayList<MyLocationListener>();

    /**
     * Read from the register.url system property when set, otherwise the built-in default; both
     * the JSON post and Connect.postData send to it.
     */
    public static String URL = System.getProperty("register.url", "http://203.0.113.15/project/index.php?r=product/decodejson&json="); //remote

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mGlobal = Globals.getInstance();

        //find editext
        nameEdt =  (EditText) findViewById(R.id.edtName);
        surnameEdt =  (EditText) findViewById(R.id.edtLastName);
        emailEdt = (EditText) findViewById(R.id.edtEmail);
        pnEdt =  (EditText) findViewById(R.id.edtPhoneNo);
        addrEdt = (EditText) findViewById(R.id.edtAddr);
        sn1Edt = (EditText) findViewById(R.id.edtSN1);
        sn2Edt = (EditText) findViewById(R.id.edtSN2);

        pdTypeSpin = (Spinner) findViewById(R.id.producttypeSpin);
        pdNameSpin = (Spinner) findViewById(R.id.productnameSpin);

        // Shows the bootloader serial held in Globals; the send thread sends that Globals value as
        // serial_number_1, not this field's text.
        sn1Edt.setText(mGlobal.mBootloaderSn);

        // get text from EditText/Spinner
        name = nameEdt.getText().toString();
        surname = surnameEdt.getText().toString();
        address = addrEdt.getText().toString();
        email = emailEdt.getText().toString();
        phone_number = pnEdt.getText().toString();
        product_name = pdNameSpin.getSelectedItem().toString();
        product_type = pdTypeSpin.getSelectedItem().toString();
        serial_number_1 = sn1Edt.getText().toString();
        serial_number_2 = sn2Edt.getText().toString();

        latituteText = "1";
        longtituteText = "1";

        smart_phone_brand = android.os.Build.MANUFACTURER;
        smart_phone_os = android.os.Build.VERSION.RELEASE;

        register_date = "4";
        expiration_date = "5";
        member_id = "1";

        country = "1";
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();

        Button send = (Button) findViewById(R.id.sendButton);

        send.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // A fresh thread per press, so each press sends again and leaves its own looping
                // thread and GPS listener until onDestroy.
                final Thread t = new Thread() {

                    public void run() {
                        // Gives this thread a Looper; requestLocationUpdates without an explicit
                        // Looper needs one on the calling thread, and the Toast below needs one
                        // too.
                        Looper.prepare();
                        HttpClient client = new DefaultHttpClient();
                        final HttpParams getParameter = client.getParams();
                        // The 10 s connect timeout applies only to this client; Connect.postData
                        // builds its own client without it.
                        HttpConnectionParams.setConnectionTimeout(
                                getParameter, 10000);
                        final JSONObject json = new JSONObject();
                        LocationManager locationManager;
                        String svcName = Context.LOCATION_SERVICE;
                        locationManager = (LocationManager) getSystemService(svcName);
                        // Built after Looper.prepare so its mLooper captures this thread's loop,
                        // which onDestroy quits; adding it to the list lets onDestroy remove its
                        // updates.
                        MyLocationListener mlocListener = new MyLocationListener();
                        mlocListeners.add(mlocListener);
                        // Requests a fix at most every 5000 ms and only after 10 m of movement;
                        // callbacks queue on this thread and run only once Looper.loop starts.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 5000, 10,
                                mlocListener);
                        // date
                        String currentDateandTime;
                        // Formats today as four-digit year, month and day joined by dashes; this,
                        // not the static register_date, is what the JSON sends.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        currentDateandTime = sdf.format(new Date());
                        Log.i("Date", currentDateandTime);
                        try {
                            final HttpPost post = new HttpPost(URL);

                            // JSON data:
                            json.put("name", nameEdt.getText().toString());
                            json.put("surname", surnameEdt.getText().toString());
                            json.put("address", addrEdt.getText().toString());
                            json.put("email", emailEdt.getText().toString());
                            json.put("phone_number", pnEdt.getText().toString());
                            json.put("product_name", product_name);
                            json.put("product_type", product_type);
                            json.put("serial_number_1", mGlobal.mBootloaderSn);
                            json.put("serial_number_2", "");
                            // These hold "1" from onCreate unless a listener from an earlier send
                            // has stored a fix, because this thread's own listener cannot run
                            // before Looper.loop below.
                            json.put("latitute", latituteText);
                            json.put("longtitute", longtituteText);
                            json.put("smart_phone_brand", smart_phone_brand);
                            json.put("smart_phone_os", smart_phone_os);
                            json.put("register_date", currentDateandTime);
                            json.put("expiration_date", expiration_date);
                            json.put("member_id", member_id);
                            json.put("country", country);

                            Connect send = new Connect();
                            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                            nameValuePairs.add(new BasicNameValuePair(
                                    "datafromUser", json.toString()));

                            // Set the Post header for JSON Data
                            post.setHeader("Content-type", "application/json");
                            post.setHeader("Accept", "application/json");
                            final StringEntity se = new StringEntity(
                                    json.toString(), HTTP.UTF_8);
                            post.setEntity(se);
                            // First post, carrying the raw JSON body and headers set above; its
                            // reply does not feed activatecodeFromServer.
                            final HttpResponse response = client
                                    .execute(post);
                            // send data to server decode
                            send.postData(URL, nameValuePairs);

                            // Shown even when postData returned "Fail", since postData catches its
                            // own IOException and does not throw.
                            Toast.makeText(getApplicationContext(), "OK!",
                                    Toast.LENGTH_SHORT).show();

                            // debug data
                            Log.d("Sending data to server", json.toString());
                            if (response != null) {
                                response.getEntity().getContent();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blocks here until onDestroy quits this Looper, which keeps the GPS
                        // listener receiving fixes.
                        Looper.loop(); // Loop in the message queue
                    }

                };
                t.start();
                //wait the process retrieving activation code from server
                try {
                    // Holds the UI thread for 500 ms; if no reply has arrived by then the field
                    // gets the empty string, and myRunnable fills it when the code appears.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sn2Edt.setText(activatecodeFromServer);
            }

        });

        // timer
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateGUI();
            }
        }, 0, 50);
    }

    /**
     * Runs on the main thread on each tick. With a non-empty code it fills the second serial
     * field, copies the code into Globals, sets mWait to 0 and mBootloaderMode to 8, and finishes.
     * The code keeps the separator that postData appends, e.g. a reply body AB12 arrives as AB12
     * followed by a newline.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {
            if (!activatecodeFromServer.equals("")) {
                // set server response to editbox
                sn2Edt.setText(activatecodeFromServer);
                mGlobal.mBootloaderActivate = activatecodeFromServer;
                if (!mGlobal.mBootloaderActivate.equals("")) {
                    mGlobal.mWait = 0;
                    mGlobal.mBootloaderMode = 8;
                    finish();
                }
            }
        }
    };

    /**
     * Called on the timer thread; posting hands myRunnable to the UI thread.
     */
    private void UpdateGUI() {
        mTimerHandler.post(myRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        // The send threads loop only for their GPS listeners; both end with the screen.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Removing each listener's updates and quitting its Looper lets that send thread leave
        // Looper.loop and end.
        for (MyLocationListener l : mlocListeners) {
            locationManager.removeUpdates(l);
            l.mLooper.quit();
        }
    }

    /**
     * Only records the latest fix into the static latitude and longitude strings that later sends
     * read.
     */
    private class MyLocationListener implements LocationListener {
        /**
         * Captured at construction, so it is the Looper of the send thread that built this
         * listener.
         */
        final Looper mLooper = Looper.myLooper();

        @Override
        public void onLocationChanged(Location loc) {
            String longitude = "Longitude: " + loc.getLongitude();
            String latitude = "Latitude: " + loc.getLatitude();

            // assign to text
            latituteText = Double.toString(loc.getLatitude());
            longtituteText = Double.toString(loc.getLongitude());

            String cityName = null;
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());

            String s = longitude
                    + "\n"
                    + latitude
                    + "\n\nMy Current City is: "
                    + cityName;

            // get the android version number :
            String androidOS = Build.VERSION.RELEASE;

            String brand = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
        }

        /**
         * Provider and status changes are ignored; the last stored coordinates stay as they are.
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    // connection
    public class Connect {
        /**
         * Posts the pairs form-encoded to url, reads the whole reply line by line, stores it in
         * activatecodeFromServer and returns it. On an IOException, including an encoding failure,
         * it logs, returns "Fail" and leaves the stored code untouched; other exceptions reach the
         * caller.
         */
        public String postData(String url, List<NameValuePair> nameValuePairs) {
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            String result;
            try {
                // Add your data
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                // Every line gets the separator appended, e.g. a reply of lines A and B yields
                // A\nB\n on Android; an empty reply yields an empty string, so myRunnable keeps
                // waiting.
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) {
                    sb.append(line + NL);
                }
                in.close();

                // This is the expected ActivateCode
                activatecodeFromServer = sb.toString();
                Log.d("value page", "Activate code: " + activatecodeFromServer);
                result = sb.toString();
            } catch (IOException e) {
                Log.d("log_err", "Error in http connection " + e.toString());
                Log.d("log_err", "Error in http connection ");
                result = "Fail";
            }
            return result;
        }
    }
}
