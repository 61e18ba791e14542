/*
 * Home screen for a timed exam window. It counts down toward the exam's closing period and labels
 * the action button from the user's payment state. A tap on the button opens subscription or
 * instructions, or asks the server for exam times before choosing a screen. The countdown has two
 * phases, tracked by inCloseCountdown: a first phase that ends 15 minutes before close, then a
 * 15-minute closing phase whose end returns to HomeInicioActivity. The exam-status and logout
 * requests share one progress dialog and this activity's onResponse, which dispatches by request
 * code. The button's text doubles as its state, so onClick acts only on the exact labels set here.
 */
package in.cyvino.inicio.view.inicio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.Bungee;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.view.app.LoginActivity;
import in.cyvino.inicio.view.inicioexam.view.InstructionsActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JobFairHomeActivity extends AppCompatActivity implements CountdownView.OnCountdownEndListener,View.OnClickListener,NetworkCallback {
    private CountdownView countdownView;
    private TextView noticeText,unpaidText;
    /**
     * True once the countdown is in its final 15-minute closing phase. onEnd reads it to decide
     * whether to close the exam or to start that phase.
     */
    private boolean inCloseCountdown=false;
    private Button actionButton;
    private ImageView logoutView;
    /**
     * Request codes that onResponse uses to tell the logout reply apart from the exam-status
     * reply.
     */
    private int logoutRequestCode = 6767,examDatesRequestCode = 6666;
    private MyPreferenceManager preferenceManager;
    private String inicioId;
    private Dialog progressDialog;
    /**
     * These three times are filled from the exam-status reply and parsed in checkExamTiming. They
     * stay null until that reply arrives.
     */
    private String examEndDate=null;
    private String examStartDate=null;
    private String currentDate=null;
    private String examMessage;

    /**
     * Clearing the cache is best-effort: any exception raised while deleting is swallowed.
     */
    public static void deleteCache(Context context){
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        }catch (Exception e){}
    }

    /**
     * Deletes depth-first, so each directory is already empty when its own delete runs. It returns
     * false at the first child that cannot be removed and leaves the remaining entries in place. A
     * null path, or one that is neither a file nor a directory, also yields false.
     */
    public static boolean deleteDir(File dir){
        if(dir != null && dir.isDirectory()){
            String[] children = dir.list();
            for(int i=0;i<children.length;i++){
                boolean success = deleteDir(new File(dir,children[i]));
                if(!success){
                    return false;
                }
            }
            return dir.delete();
        } else if(dir != null && dir.isFile()){
            return dir.delete();

        } else {
            return false;
        }
    }
    public static String getDeviceId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends the stored inicio id. examDatesRequestCode makes onResponse route the reply to
     * handleExamDatesResponse.
     */
    public void getExamDates(){
        showProgress();
        HashMap<String,String> params=new HashMap<>();
        params.put("inicio_id",inicioId);

        new RetrofitManger(JobFairHomeActivity.this).doPost(params,"http://203.0.113.10:9503/inicio_exam_status","REQUEST_INICIO_EXAM_DATES",examDatesRequestCode,JobFairHomeActivity.this);
    }

    public void hideProgress(){
       progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The label last set by onCreate, onEnd or a payment callback selects the action. Any
        // other text does nothing.
        if(actionButton.getText().toString().equals("Subscribe now")){

            Intent inns = new Intent(JobFairHomeActivity.this, AboutUsInicioActivity.class);
            inns.putExtra("source","jobFairHome");
            countdownView.stop();
            startActivity(inns);

        }  else if(actionButton.getText().toString().equals("Exam Instruction")){
            Intent in=new Intent(this, ImageActivity.class);
            in.putExtra("status","paid");
            startActivity(in);
            Bungee.zoom(JobFairHomeActivity.this);

        }else if(actionButton.getText().toString().equals("Start exam")){
            // This branch does not open the exam directly. It first asks the server for the
            // current, start and end times, and checkExamTiming then decides where to go.
            getExamDates();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_fair_home);
        FirebaseAnalytics.getInstance(this);
        countdownView=(CountdownView)findViewById(R.id.cv_countdownViewTest);
        noticeText=(TextView)findViewById(R.id.txt_notice);
        actionButton=(Button) findViewById(R.id.btn_process);
        unpaidText=(TextView)findViewById(R.id.txtunpaid);
        logoutView=(ImageView)findViewById(R.id.logout);
        preferenceManager=new MyPreferenceManager(this);
        inicioId = String.valueOf(preferenceManager.getInicioId());

        String timeDiff= Const.TimeDifference;
        Toast.makeText(this,"time"+timeDiff,Toast.LENGTH_SHORT).show();
        initProgressDialog();

        // hours and minutes at positions 3-4 and 6-7 of the time difference (days:hours:minutes:seconds), counted in minutes
        String time= timeDiff.substring(3, 8);
        // With a difference of 00:01:30:00, time is 01:30, so hours is 1, min is 30, totalMinutes
        // is 90 and millisLeft is 5400000. The days field and the seconds field are ignored.
        int hours=Integer.parseInt(time.substring(0,2));
        int min=Integer.parseInt(time.substring(3));
        long hoursInMinutes=hours*60;
        long totalMinutes=hoursInMinutes+min;
        long millisLeft= TimeUnit.MINUTES.toMillis(totalMinutes);
        // the last 15 minutes (900000 ms) are counted down as the closing period
        if( millisLeft < 900000L || millisLeft==900000L ){
            noticeText.setText("CLOSE IN");
            InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
            // Paid and unpaid users both get Start exam during the closing phase.
            paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int i) {
                    actionButton.setText("Start exam");
                }
                @Override
                public void unpaidMember() {
                    actionButton.setText("Start exam");
                }
            });
            noticeText.setTextColor(getResources().getColor(R.color.rednew));
            countdownView.start(millisLeft);
            // Marks the closing phase so that the next onEnd closes the exam.
            inCloseCountdown=true;
      }else{
            InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
            // Both payment outcomes label the button Exam Instruction until the first phase ends.
            paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int i) {
                    actionButton.setText("Exam Instruction");
                }
                @Override
                public void unpaidMember() {
                    actionButton.setText("Exam Instruction");
                }
            });
            countdownView.start(millisLeft - 900000);

        }

        countdownView.setOnCountdownEndListener(this);
        actionButton.setOnClickListener(this);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

    }

    @Override
    public void onEnd(CountdownView cv) {

        // In the closing phase, the end of the countdown means the window is over. The screen
        // moves to HomeInicioActivity and finishes itself.
        if(inCloseCountdown){
            noticeText.setText("EXAM CLOSED");
            Intent in=new Intent(JobFairHomeActivity.this, HomeInicioActivity.class);
            startActivity(in);
            cv.stop();
            finish();
        }else{
            // When the first phase ends, the screen switches to the closing phase. Here payment
            // matters: unpaid users get the unpaid notice and a Subscribe now button, while paid
            // users get Start exam.
            noticeText.setText("CLOSE IN");
            noticeText.setTextColor(getResources().getColor(R.color.rednew));
            InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
            paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int i) {
                    actionButton.setText("Start exam");
                }
                @Override
                public void unpaidMember() {
                    unpaidText.setText(R.string.unpaid_user_payment);
                    actionButton.setText("Subscribe now");
                }
            });
            cv.restart();
            // 900*1000 is the 15-minute closing phase in milliseconds, matching the 900000 ms
            // threshold used in onCreate.
            cv.start(900*1000);
            inCloseCountdown=true;
        }

    }

    @Override
    public void onResponse(int status, String response, int requestCode) {
        // A successful reply is dispatched by request code. A failure of either request hides the
        // dialog and shows a toast.
        if(status == RetrofitManger.SUCCESS){
            if(requestCode==logoutRequestCode){
                handleLogoutResponse(response);
            }else if(requestCode==examDatesRequestCode){
                handleExamDatesResponse(response);

            }

        } else{
            hideProgress();

            Toast.makeText(this,"Couldn't load data. The network got interrupted",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onJsonResponse(int status, String response, int requestCode) {

    }
    @Override
    protected void onResume() {
        super.onResume();
// The cache directory is cleared each time this screen returns to the foreground.
deleteCache(this);
    }

    public void showProgress(){
        progressDialog.show();
    }
    /**
     * Parses the three server times with the pattern dd-MM-yyyy HH:mm:ss. If any of them fails to
     * parse, a warning dialog is shown and nothing else happens. A current time equal to the start
     * or to the end reaches the final branch, so the window includes both ends.
     */
    private void checkExamTiming(){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date sDate = null,eDate = null,cDate = null;
        try {

            cDate = format.parse(currentDate);
            sDate = format.parse(examStartDate);
            eDate= format.parse(examEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
            return;
        }

        // Before the start, ImageActivity opens with status paid for both payment outcomes, but
        // only when a connection is available.
        if (cDate.compareTo(sDate) < 0) {

            if(ConnectivityReceiver.isConnected()){
                InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
                paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void paidMember(int i) {
                        Intent in = new Intent(JobFairHomeActivity.this, ImageActivity.class);
                        in.putExtra("status", "paid");
                        startActivity(in);
                        Bungee.zoom(JobFairHomeActivity.this);
                    }
                    @Override
                    public void unpaidMember() {
                        Intent in = new Intent(JobFairHomeActivity.this, ImageActivity.class);
                        in.putExtra("status", "paid");
                        startActivity(in);
                        Bungee.zoom(JobFairHomeActivity.this);
                    }
                });

            }else{
                Toast.makeText(this,"Sorry, No Network found",Toast.LENGTH_SHORT).show();
            }

        } else if (cDate.compareTo(eDate) > 0) {
            // After the end, the server's message is shown in a dialog to paid and unpaid users
            // alike.
            InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
            paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                @Override
                public void paidMember(int i) {
                    Const.fancyDialogWarninggReject(JobFairHomeActivity.this, "Info", examMessage);

                }
                @Override
                public void unpaidMember() {
                    Const.fancyDialogWarninggReject(JobFairHomeActivity.this, "Info", examMessage);
                }
            });

        } else {
            // Inside the window, the exam instructions open with EXAM_TYPE 2 and the countdown is
            // stopped.
            Intent intent = new Intent(JobFairHomeActivity.this, InstructionsActivity.class);
            intent.putExtra("EXAM_TYPE", 2);
            startActivity(intent);
            countdownView.stop();
        }
    }
    private void logout() {
        HashMap<String,String> params = new HashMap<>();
        // The device id is the only parameter sent with the logout request.
        params.put("device_id",getDeviceId(this));

        new RetrofitManger(this).doPost(params,"http://203.0.113.10:9503/logout","REQUEST_INICIO_LOGOUT",logoutRequestCode,this);
        // handleLogoutResponse hides this dialog once the reply arrives.
        showProgress();
    }
    private void initProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.custom_dialog_progress);

        ImageView imgLoading = progressDialog.findViewById(R.id.imgloading);
        Glide.with(this).asGif().load("file:///android_asset/loading.gif").into(imgLoading);


        TextView progressTV = progressDialog.findViewById(R.id.progress_tv);
        progressTV.setText(getResources().getString(R.string.loading));
        progressTV.setTextColor(ContextCompat.getColor(this,R.color.inicio_color_loading));
        progressTV.setTextSize(19.0f);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        progressDialog.setCancelable(false);
    }

    /**
     * The dialog is hidden first, so every outcome clears it, including a parse error. On a true
     * status, the times are stored here and in Const before checkExamTiming uses them. Otherwise
     * only the server's message is shown.
     */
    private void handleExamDatesResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject=new JSONObject(response);
            boolean stats=jsonObject.optBoolean("status");
            JSONObject data=jsonObject.optJSONObject("data");
            if(stats){
                currentDate=data.optString("current_date");
                examStartDate=data.optString("start_date");
                examEndDate=data.optString("end_date");
                examMessage=data.optString("message");
                Const.currentDate=currentDate;
                Const.examStartDate=examStartDate;
                Const.examEndingDate=examEndDate;
                checkExamTiming();

            }else{
                examMessage=data.optString("message");
                InicioPaymentManager paymentManager=new  InicioPaymentManager(this);
                paymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
                    @Override
                    public void paidMember(int i) {
                        Const.fancyDialogWarninggReject(JobFairHomeActivity.this, "Info", examMessage);

                    }
                    @Override
                    public void unpaidMember() {
                        Const.fancyDialogWarninggReject(JobFairHomeActivity.this, "Info", examMessage);

                    }
                });


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

    private void handleLogoutResponse(String response) {
        hideProgress();
        try {
            JSONObject jsonObject=new JSONObject(response);
            // Status is read as a string. optString turns a JSON boolean true into "true", so both
            // a boolean and a string true pass this check.
            String stats=jsonObject.optString("status");
            if(stats.equals("true")){
                MyPreferenceManager preferenceManager1=new MyPreferenceManager(this);
                // On success, the stored login, the local database and the cache are all cleared
                // before the login screen opens.
                preferenceManager1.setLogOut();
                this.deleteDatabase("db_ait_basic_app");
                deleteCache(JobFairHomeActivity.this);
                Intent in=new Intent(JobFairHomeActivity.this, LoginActivity.class);
                in.putExtra("source","logout");
                // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a fresh task,
                // so back cannot return to screens from the ended session.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }else{
                Toast.makeText(this,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Const.dialogWarning(this, "Sorry ! Can't connect to server, try later");
        }

    }

}
