/*
 * Keeps app-wide state in static fields: cached job, company, news, tag and filter lists, count
 * strings, the current profile and temporary resume sections. It also provides helpers for
 * dialogs, toasts, file writes, time differences and resume data. For resume export, getAllData
 * reads each stored section from CVDatabaseManager into an AllData. From that object, getHashMap
 * builds indexed request parameters, and saveProfileJson builds a JSON document that
 * createJsonFile writes under external storage. checkProfileStatus and ciValidation grade how
 * complete the stored resume is. The fields are shared by every caller with no locking, and each
 * save method stores the caller's own list or object reference rather than a copy.
 */
package in.cyvino.inicio.Config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.plumillonforge.android.chipview.Chip;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.multiSearchSpinner.KeyPairBoolData;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.CVDatabaseManager;
import in.cyvino.inicio.pojo.InicioCompanyItems;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import in.cyvino.inicio.pojo.InicioNewsmodels;
import in.cyvino.inicio.pojo.InicioProfileItems;
import in.cyvino.inicio.pojo.InicioSearch;
import in.cyvino.inicio.pojo.ItemNews2;
import in.cyvino.inicio.pojo.NotificationItems;
import in.cyvino.inicio.pojo.Recent_Model;
import in.cyvino.inicio.pojo.resume.Achievements;
import in.cyvino.inicio.pojo.resume.AllData;
import in.cyvino.inicio.pojo.resume.CareerObjective;
import in.cyvino.inicio.pojo.resume.ContactInformation;
import in.cyvino.inicio.pojo.resume.Declaration;
import in.cyvino.inicio.pojo.resume.EducationQualification;
import in.cyvino.inicio.pojo.resume.FlagCheckResumeFields;
import in.cyvino.inicio.pojo.resume.Hobby;
import in.cyvino.inicio.pojo.resume.Languages;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.References;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;
import in.cyvino.inicio.pojo.resume.Skills;
import in.cyvino.inicio.pojo.resume.WorkExperience;
import in.cyvino.inicio.view.inicio.AboutUsInicioActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class Const {

    /**
     * These private lists start empty and are replaced wholesale by the matching save method. The
     * getters hand back the exact list instance last stored, so a change made through one caller's
     * reference is seen by every later reader.
     */
    private static List<InicioSearch> jobList=new ArrayList<>();
    private static List<InicioSearch> recJobList=new ArrayList<>();
    private static List<Recent_Model> premiJobList=new ArrayList<>();
    private static List<InicioCompanyItems> companiesList=new ArrayList<>();
    /**
     * The public lists can be replaced through a save method or by direct assignment from any
     * class. GetMoreEducationList and saveMoreEducationData work on this same field.
     */
    public static List<InicioEducationalItems> EducationalList=new ArrayList<>();
    public static List<WorkExperience> WorkExperienceList=new ArrayList<>();
    public static List<ProjectDescription> ProjectDetailsList=new ArrayList<>();
    public static List<ReferencesDescription> ReferenceDetailsList=new ArrayList<>();
    public static List<SearchListItem> LanguageList=new ArrayList<>();
    public static List<SearchListItem> InterestsList=new ArrayList<>();
    public static List<Chip> mUserLanguageList=new ArrayList<>();
    public static List<Chip> mUserInterestsList=new ArrayList<>();
    /**
     * Unlike its neighbours this list starts null, so getRecentJobList returns null until
     * saveRecentJobList has been called.
     */
    private static List<InicioSearch> recentJobList;
    /**
     * Starts as a fresh empty profile rather than null, so isValid already returns true before any
     * profile is saved.
     */
    public static InicioProfileItems profileItems =new InicioProfileItems();

    public static List<InicioNewsmodels> newsmodelsList=new ArrayList<>();
    public static List<ItemNews2> news2List=new ArrayList<>();
    public static List<SearchListItem> CountriesTagList=new ArrayList<>();
    public static List<SearchListItem> StateTagList=new ArrayList<>();
    public static List<SearchListItem> LocationTagList=new ArrayList<>();
    public static List<SearchListItem> CompanyTagList=new ArrayList<>();
    public static List<SearchListItem> IndustryTagList=new ArrayList<>();
    public static List<SearchListItem> SkillTagList=new ArrayList<>();
    public static List<SearchListItem> DesignationTagList=new ArrayList<>();
    /**
     * The news lists are two separate stores. saveNewsList and getNewsList use InicioNewsList,
     * while saveNewsDetails and getNewsmodelsList use newsmodelsList. Saving through one pair
     * never changes what the other pair returns.
     */
    public static List<InicioNewsmodels> InicioNewsList=new ArrayList<>();
    public static List<KeyPairBoolData> IndustryList=new ArrayList<>();
    public static List<KeyPairBoolData> LocationList=new ArrayList<>();
    public static List<KeyPairBoolData> QualificationList=new ArrayList<>();
    public static List<NotificationItems> NotificationItemsList=new ArrayList<>();
    public static List<NotificationItems> NotificationRecruiterItemsList=new ArrayList<>();

    /**
     * All counts are plain strings and start null. appliedJobCount is private and only
     * saveJobsCount sets it, while the other counts are public and can also be assigned directly.
     */
    private static String appliedJobCount;
    public static String nearCount,recommendedCount,recentviewedCount,profileCount,notificationCount;
     public static String SavedJobCount;
     public static boolean IsJobFair;

    /**
     * The arguments are stored as given, with no parsing and no null check. Their order differs
     * from the field declarations: the third argument is the recently viewed count and the fourth
     * is the nearby count. For example, saveJobsCount("3","5","2","7","1","80","4") makes
     * getAppliedJobCount return "3", getSavedJobCount "5", getRecentJobCount "2" and
     * getNearJobCount "7".
     */
    public static void saveJobsCount(String appliedJobCount,String savedJobCount,String recentviewedJobCount,String nearJobCount,String recommendedJobCount,String profileCount,String notificationCount){
        Const.appliedJobCount=appliedJobCount;
        Const.SavedJobCount=savedJobCount;
        Const.recentviewedCount=recentviewedJobCount;
        Const.nearCount=nearJobCount;
        Const.recommendedCount=recommendedJobCount;
        Const.profileCount=profileCount;
        Const.notificationCount=notificationCount;
    }
    public static String getSavedJobCount(){
        return SavedJobCount;
    }
    public static String getAppliedJobCount(){
        return appliedJobCount;
    }
    public static String getNearJobCount(){
        return nearCount;
    }
    /**
     * Returns the fifth argument of the last saveJobsCount call, or whatever was last assigned to
     * recommendedCount directly.
     */
    public static String getRecommentedJobCount(){
        return recommendedCount;
    }
    public static String getProfileCount(){
        return profileCount;
    }
    public static String getNotificationCount(){
        return notificationCount;
    }
    public static String getRecentJobCount(){
        return recentviewedCount;
    }

    /**
     * Plain reference assignment, so later edits to the caller's list show through
     * GetMoreEducationList. Passing null makes that getter return null.
     */
    public static void saveMoreEducationData(List<InicioEducationalItems> list){
        EducationalList=list;
    }

    /**
     * Each save method below swaps in the caller's list without copying or merging; the previous
     * contents are dropped, not appended to.
     */
    public static void saveJobList(List<InicioSearch> list) {
        Const.jobList=list;
    }
    public static void saveTutorialDetails(List<ItemNews2> list){
        news2List=list;
    }
    public static void saveNewsList(List<InicioNewsmodels> list) {
        InicioNewsList=list;
    }
    public static void saveRecJobList(List<InicioSearch> jobL) {
        Const.recJobList=jobL;
    }
    public static void savePremiJobList(List<Recent_Model> list){
        Const.premiJobList=list;
    }
    /**
     * The field ends up holding the argument. Saving null makes isValid return false and
     * getUserDetails return null.
     */
    public static void saveUserDetails(InicioProfileItems InicioProfileItems){
        profileItems=null;
        Const.profileItems =InicioProfileItems;
    }
    /**
     * Returns the shared profile instance itself, so changes made to it by a caller change it for
     * every other reader.
     */
    public static InicioProfileItems getUserDetails(){

        return profileItems;
    }
    public static void saveRecentJobList(List<InicioSearch> list) {
        recentJobList=list;
    }
    /**
     * Replaces the company cache read by GetCompaniesList; null is accepted and then returned as
     * is.
     */
    public static void saveCompaniedList(List<InicioCompanyItems> list) {
        companiesList=list;
    }
    public static List<InicioCompanyItems> GetCompaniesList(){
        return companiesList;
    }
    public static List<InicioEducationalItems> GetMoreEducationList(){
        return EducationalList;
    }
    public static List<ItemNews2> getNews2List() {
        return news2List;
    }

    public static void saveNewsDetails(List<InicioNewsmodels> list){
        Const.newsmodelsList=list;
    }
    public static List<InicioNewsmodels> getNewsList() {
        return InicioNewsList;
    }
    public static List<InicioNewsmodels> getNewsmodelsList(){
        return newsmodelsList;
    }
    /**
     * The job getters return whatever list was last saved. Until then that is the empty list
     * created at class load, except for recentJobList, which stays null.
     */
    public static List<InicioSearch> getJobList() {
        return jobList;
    }

    public static List<InicioSearch> getRecJobList() {
        return recJobList;
    }

    public static List<Recent_Model> getPremiJobList(){
        return premiJobList;
    }
    public static List<InicioSearch> getRecentJobList(){
        return recentJobList;
    }
    /**
     * Public and non-final, so any class may replace this shared warning text for all later
     * readers.
     */
    public static String Warning_msg="Please fill all the details";

    /**
     * These three temporary resume sections start null. Any class can set or clear them, and they
     * persist for the life of the process.
     */
    public static ContactInformation tempCi=null;
    public static Declaration tempDe=null;
    public static CareerObjective tempCo=null;

    /**
     * True exactly when profileItems is non-null. Because the field starts with a new empty
     * profile, this is true until saveUserDetails(null) is called.
     */
    public static boolean isValid()
    {
        return (profileItems !=null);
    }

    /**
     * These server endpoints are public mutable strings; any class can read them or change them
     * for every later reader.
     */
    public static String apiImageUrl="http://cvhost.example/resumemaker/api/";

    public static String apiGetResumeList="http://cvhost.example/resumemaker/api/api.php";
    public static String apiCreateResume="http://cvhost.example/resumemaker/resume/";
    public static String apiUrlImage="http://cvhost.example/resumemaker/img.php";

    public static String shareText = "Download 'Make AIT CV Maker' from Google Play";

    public static String ActionResumeList="resumelist";
    public static String ActionCreateResume="createresume";

    /**
     * Index 0 is "January" and index 11 is "December", so a zero-based month number such as
     * Calendar.MONTH selects the name directly.
     */
    public static String[] arrMonth = new String[]{"January","February","March","April","May","June","July","August","September","October","November","December"};
    /**
     * The order of each array fixes the index of its labels: for example, "Day" is at 0 and "Year"
     * at 2, and "Unmarried" is at 0 and "Married" at 1.
     */
    public static String[] arrDurationOfProject = new String[]{"Day","Month","Year"};
    public static String[] arrMaritalStatus = new String[]{"Unmarried","Married"};

    /**
     * Four ready-made career objective texts, at indices 0 to 3.
     */
    public static String[]fresherCareerObj=new String[]{"To upgrade my working limits, proficient abilities, business efficiencies and to serve my association in most ideal route with sheer assurance and responsibility.",
            "To make commitment to the association to the best of my capacity and to grow new aptitudes and offer my insight while communicating with others and accomplish new stature.",
            "To achieve the most astounding echelons in an association with diligent work, devotion and steady undertaking to perform better and give what comes about.", "To be an expert and to use my aptitude and learning to fulfill the prerequisite of the association in client benefit"};

    /**
     * Index 0 holds an empty entry; the four full declaration sentences are at indices 1 to 4.
     */
    public static String[] DeclarationArray=new String[]{"","I therefore proclaim that the above-referred data is consistent with the best of my insight and conviction. If given a possibility, I can substantiate myself.",
            "I do therefore proclaim that the above-given articulations are valid and right to the best of my knowledge.","I thusly announce that all the above actualities are consistent with best of my insight.",
            "I therefore guarantee that the above data is valid and right to the best of my insight and conviction."};

    /**
     * profileId starts at -1 and profileName as an empty string; nothing in this class changes
     * either one.
     */
    public static long profileId = -1;
    public static String profileName = "";
    /**
     * directory_resume begins and ends with a slash, so createJsonFile can append it straight to
     * the external storage root and then add directory_resume_profile_temp. That gives
     * root/AIT/ResumeMaker/Profile/. directory_pdf has no leading slash, so it needs its own
     * separator when joined to a root.
     */
    public static  String directory_resume = "/AIT/ResumeMaker/";
    public static String directory_pdf =  "AIT//ResumeMaker/Pdf/";
    public static String directory_resume_image_temp = "ResumeTemp/";
    public static String directory_resume_profile_temp = "Profile/";
    public static String imgProfile = "imgProfile";
    public static String imgSign = "imgSign";

    /**
     * Exam, date and experience values are kept as strings in public static fields that any class
     * can set and read.
     */
    public static String Title;
    public static String ExamDate,examStartDate;
    public static String ExamScore,examEndingDate;
    public static String currentDate;
    public static String TimeDifference;
    public static String totalExperience;

    /**
     * Builds a dialog from the alert_dialog layout with only the negative button showing, labelled
     * btnTitle, and shows it at once. Since it is not cancelable and not returned, only the
     * listener's own code can close it, and the listener receives just the clicked View.
     */
    public static void ShowAlertDialogBox(Context context, String titleBarColor, String message , String title , String btnTitle , View.OnClickListener listner) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_message = (TextView) dialog.findViewById(R.id.message);
        TextView tv_title_bar = (TextView) dialog.findViewById(R.id.title);
        Button btn_negetive = (Button) dialog.findViewById(R.id.negative);
        Button btn_positive = (Button) dialog.findViewById(R.id.positive);
        RelativeLayout rl_title_bar = (RelativeLayout) dialog.findViewById(R.id.title_bar);
        // Integer.parseInt expects a decimal ARGB integer string. For example, "-65536" is
        // 0xFFFF0000, which is opaque red. A string like "#FF0000" throws NumberFormatException
        // before the dialog is shown.
        rl_title_bar.setBackgroundColor(Integer.parseInt(titleBarColor));
        tv_message.setText(message);
        tv_title_bar.setText(title);
        btn_negetive.setText(btnTitle);
        // GONE takes the positive button out of the layout entirely, unlike the INVISIBLE used in
        // the two-button-title overload below.
        btn_positive.setVisibility(View.GONE);
        btn_negetive.setOnClickListener(listner);
        dialog.show();
      }


    /**
     * Returns the dialog without showing it, so the caller must call show(). Since back and
     * outside taps do not cancel it, one of the two listeners has to dismiss it. The title bar
     * colour again goes through Integer.parseInt, so it must be a decimal integer string.
     */
    public static Dialog ShowDialogBox(Context context, String titleBarColor, String message , String title ,String btnPositiveTitle,String btnNegetiveTitle, View.OnClickListener listnerPositive,View.OnClickListener listnerNegetive)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_message= (TextView) dialog.findViewById(R.id.message);
        TextView tv_title_bar = (TextView) dialog.findViewById(R.id.title);
        Button btn_negetive = (Button) dialog.findViewById(R.id.negative);
        Button btn_positive = (Button) dialog.findViewById(R.id.positive);
        RelativeLayout rl_title_bar = (RelativeLayout) dialog.findViewById(R.id.title_bar);
        rl_title_bar.setBackgroundColor(Integer.parseInt(titleBarColor));
        tv_message.setText(message);
        tv_title_bar.setText(title);
        btn_negetive.setText(btnNegetiveTitle);
        btn_positive.setText(btnPositiveTitle);
        btn_negetive.setOnClickListener(listnerNegetive);
        btn_positive.setOnClickListener(listnerPositive);
        return dialog;
    }

    /**
     * This overload parses the colour with Color.parseColor, so it takes forms like "#RRGGBB",
     * "#AARRGGBB" or a colour name. The decimal strings the other overloads accept make it throw
     * IllegalArgumentException. The negative button is always labelled "Dismiss" and just closes
     * the dialog, and the dialog is returned unshown.
     */
    public static Dialog ShowDialogBox(Context context, String titleBarColor, String message , String title ,String btnPositiveTitle, View.OnClickListener listnerPositive)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_message= (TextView) dialog.findViewById(R.id.message);
        TextView tv_title_bar = (TextView) dialog.findViewById(R.id.title);
        Button btn_negetive = (Button) dialog.findViewById(R.id.negative);
        Button btn_positive = (Button) dialog.findViewById(R.id.positive);
        RelativeLayout rl_title_bar = (RelativeLayout) dialog.findViewById(R.id.title_bar);
        // Without a listener the positive button is hidden and disabled
        if(listnerPositive==null){
            btn_positive.setVisibility(View.INVISIBLE);
            btn_positive.setEnabled(false);
        }
        rl_title_bar.setBackgroundColor(Color.parseColor(titleBarColor));
        tv_message.setText(message);
        tv_title_bar.setText(title);
        btn_negetive.setText("Dismiss");
        btn_positive.setText(btnPositiveTitle);

        btn_negetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With a null listener this clears any click handler; the button is already disabled and
        // invisible by then.
        btn_positive.setOnClickListener(listnerPositive);
        return dialog;
    }

    /**
     * Shows the dialog at once, and either button simply dismisses it. No button text is set here,
     * so the labels are whatever the alert_dialog layout defines.
     */
    public static void ShowDialogBox(final Context context, String titleBarColor, String message , String title)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_dialog);
        TextView tv_message= (TextView) dialog.findViewById(R.id.message);
        TextView tv_title_bar = (TextView) dialog.findViewById(R.id.title);
        Button btn_negetive = (Button) dialog.findViewById(R.id.negative);
        Button btn_positive = (Button) dialog.findViewById(R.id.positive);
        RelativeLayout rl_title_bar = (RelativeLayout) dialog.findViewById(R.id.title_bar);
        rl_title_bar.setBackgroundColor(Integer.parseInt(titleBarColor));
        tv_message.setText(message);
        tv_title_bar.setText(title);

        btn_negetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The duration goes straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void ShowAlertToast(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    /**
     * Each network and server toast below is ShowAlertToast with a fixed message; only the context
     * and duration vary.
     */
    public static void ShowNoNetworkToast(Context context, int duration) {
        ShowAlertToast(context,
                "Oops !! you are trying to swim without water. Go check your network connectivity. ",
                duration);
    }

    public static void ShowSlowNetworkToast(Context context, int duration) {
        ShowAlertToast(context,
                "Too slow network, Motivate your network by saying, Come on..!",
                duration);
    }

    public static void ShowNetworkLostToast(Context context, int duration) {
        ShowAlertToast(
                context,
                "We are sorry. You just lost your network somewhere here. ",
                duration);
    }

    public static void ShowServerErrorToast(Context context, int duration) {
        ShowAlertToast(
                context,
                "Its high time for you to have a tea and when you get back, things will look good. We are working on it. ",
                duration);
    }

    /**
     * Creates directory_path, including parents, when it is not already a directory. It then
     * writes the bitmap as a JPEG at quality 90 to file_path, replacing any existing file. Errors
     * are printed and never passed to the caller, so a failed write leaves no signal apart from
     * the log.
     */
    public static void saveTepImage(Bitmap bitmap,String directory_path,String file_path){

        File mkdir_folder=new File(directory_path);
        if(!mkdir_folder.isDirectory()){
            mkdir_folder.mkdirs();
        }

        File tempFile= new File(file_path);

        FileOutputStream foStream=null;
        try {
            foStream = new FileOutputStream(tempFile);
        } catch (Exception e) {
            // the stream stays null and the write below fails and is logged
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, foStream);
            // The stream is flushed and closed here on success. The close in the finally block
            // then runs on an already closed stream, which has no effect for a FileOutputStream.
            foStream.flush();
            foStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (foStream != null) {
                try {
                    foStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the file line by line and appends '\n' after every line, including the last. A file
     * holding "a\r\nb" therefore comes back as "a\nb\n". On any IOException, including a missing
     * file, it returns whatever was read so far, which is "" if opening failed.
     */
    public static String readFile(Activity activity, File input) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(input));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }

    /**
     * Same wrapper pattern as the network toasts, with a fixed success message.
     */
    public static void ShowSuccessToast(Context context, int duration) {

        ShowAlertToast(context, "As we expected, you have done it all correctly. Congrats !! ", duration);
    }

    /**
     * Returns 0, 1 or 2. The required part is: contact information that passes ciValidation, a
     * career objective, a declaration, and at least one education entry and one language. Result 0
     * means the required part holds and at least one of work, project, skill, achievement, hobby
     * or reference lists is non-empty. Result 1 means the required part holds and every one of
     * those lists is empty or null. Result 2 means some required part is missing.
     */
    public static int checkProfileStatus(Context context) {
        int returnPoint = -1;
        CVDatabaseManager cvDatabaseManager = new CVDatabaseManager(context);
        //Check All are non empty
        if(cvDatabaseManager.getContactInformation()!=null &&
                ciValidation(cvDatabaseManager.getContactInformation()).equals("")  &&
                cvDatabaseManager.getCareerObjective()!=null &&
                cvDatabaseManager.getEducationDetails()!=null && cvDatabaseManager.getEducationDetails().size()>0 &&
                cvDatabaseManager.getDeclaration()!=null &&
                cvDatabaseManager.getLanguages()!=null && cvDatabaseManager.getLanguages().size()>0
                && (
                (cvDatabaseManager.getWorkExperience()!=null && cvDatabaseManager.getWorkExperience().size()>0) ||
                        (cvDatabaseManager.getProjectDescription()!=null && cvDatabaseManager.getProjectDescription().size()>0) ||
                        (cvDatabaseManager.getSkills()!=null && cvDatabaseManager.getSkills().size()>0) ||
                        (cvDatabaseManager.getAchievements()!=null && cvDatabaseManager.getAchievements().size()>0) ||
                        (cvDatabaseManager.getHobby()!=null && cvDatabaseManager.getHobby().size()>0) ||
                                (cvDatabaseManager.getReferences()!=null && cvDatabaseManager.getReferences().size()>0))){
            // Hobbies and references each count as a separate alternative here.
            returnPoint = 0;
        }else  if(cvDatabaseManager.getContactInformation()!=null &&
                ciValidation(cvDatabaseManager.getContactInformation()).equals("")  &&
                cvDatabaseManager.getCareerObjective()!=null &&
                cvDatabaseManager.getEducationDetails()!=null && cvDatabaseManager.getEducationDetails().size()>0 &&
                cvDatabaseManager.getDeclaration()!=null &&
                cvDatabaseManager.getLanguages()!=null && cvDatabaseManager.getLanguages().size()>0
                && (cvDatabaseManager.getWorkExperience()==null || cvDatabaseManager.getWorkExperience().size()<=0) &&
                (cvDatabaseManager.getProjectDescription()==null || cvDatabaseManager.getProjectDescription().size()<=0) &&
                (cvDatabaseManager.getSkills()==null || cvDatabaseManager.getSkills().size()<=0) &&
                (cvDatabaseManager.getAchievements()==null || cvDatabaseManager.getAchievements().size()<=0) &&
                (cvDatabaseManager.getHobby()==null || cvDatabaseManager.getHobby().size()<=0 ||
                        cvDatabaseManager.getReferences()==null || cvDatabaseManager.getReferences().size()<=0)){
            // Reaching this branch means the first one failed. When the required sections are
            // present, that happens only if all six optional lists are empty, which also satisfies
            // every clause here.
            returnPoint = 1;
        }else{
            // Any missing required section, or contact information with a blank name, phone, email
            // or date of birth, lands here.
            returnPoint = 2;
        }
        // returnPoint's starting value of -1 is always overwritten, since the if, else-if and else
        // together cover every case.
        return returnPoint;
    }

    /**
     * Returns "" when name, phone, email and date of birth are all non-empty; otherwise it returns
     * the joined messages for the failing fields. The email and date messages carry their own
     * leading newline. So, with only a blank email, the result starts with "\n"; with a blank name
     * and email, the two messages are separated by two newlines. A null field getter throws
     * NullPointerException here.
     */
    public static String ciValidation(ContactInformation contactInformation){
        StringBuilder stringBuilder = new StringBuilder();
        boolean isError = false;
        if(contactInformation.getName().isEmpty() || contactInformation.getName().equals("") ){
            stringBuilder.append("Name field can't be empty");
            isError = true;
        }
        if(contactInformation.getPhone().isEmpty() || contactInformation.getPhone().equals("") ){
            if(isError)
                stringBuilder.append("\n");
            stringBuilder.append("Phome field can't be empty");
            isError = true;
        }
        if(contactInformation.getEmail().isEmpty() || contactInformation.getEmail().equals("") ){
            if(isError)
                stringBuilder.append("\n");
            stringBuilder.append("\nEmail field can't be empty");
            isError = true;
        }
        if(contactInformation.getDob().isEmpty() || contactInformation.getDob().equals("") ){
            if(isError)
                stringBuilder.append("\n");
            stringBuilder.append("\nDate of Birth field can't be empty");
            isError = true;
        }
        if(isError){
            return stringBuilder.toString();
        }else{
            return "";
        }
    }

    /**
     * Writes jsonData as the whole content of root/AIT/ResumeMaker/Profile/filename, creating the
     * folders first and replacing any older file of the same name. It returns that File on success
     * and null if writing throws an IOException.
     */
    public static File createJsonFile(Context context, String filename,String jsonData){
        File profile = new File(Environment.getExternalStorageDirectory()  + directory_resume + directory_resume_profile_temp);
        if(!profile.isDirectory()){
            profile.mkdirs();
        }
        File json_file = new File(Environment.getExternalStorageDirectory() + directory_resume + directory_resume_profile_temp, filename);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(json_file));
            writer.write(jsonData);
            // Closing here flushes the BufferedWriter before the File is returned. The second
            // close in the finally block has no effect on an already closed writer.
            writer.close();
            return json_file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows an AlertDialog titled "Warning". The OK handler is empty because AlertDialog closes
     * itself when one of its buttons is pressed.
     */
    public static void dialogWarning(Context context, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Warning");
        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();
    }

    /**
     * Pressing OK finishes the given activity without dismissing the dialog first, so the user
     * goes back to whatever screen lies beneath.
     */
    public static void fancyDialogWarning(Activity activity, String title, String message){
        final PrettyDialog prettyDialog = new PrettyDialog(activity);
        prettyDialog
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.pdlg_color_red)
                .setAnimationEnabled(true)
                .addButton("OK", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * The single button closes the dialog and then starts AboutUsInicioActivity from the given
     * context, so the new screen opens on top of the current one.
     */
    public static void fancyDialogWarninggReDirect(final Context activity, String title, String message){
        final PrettyDialog prettyDialog = new PrettyDialog(activity);
        prettyDialog
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.pdlg_color_red)
                .setAnimationEnabled(true)
                .addButton("Upgrade to Premium", R.color.pdlg_color_white,R.color.pdlg_color_red, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        prettyDialog.dismiss();
                        Intent obj = new Intent(activity, AboutUsInicioActivity.class);
                        activity.startActivity(obj);
                    }
                })
                .show();
    }

    /**
     * Red variant whose OK button only dismisses the dialog; nothing else happens and no result is
     * reported.
     */
    public static void fancyDialogWarninggReject(final Context activity, String title, String message){
        final PrettyDialog prettyDialog = new PrettyDialog(activity);
        prettyDialog
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.pdlg_color_red)
                .setAnimationEnabled(true)
                .addButton("OK", R.color.pdlg_color_white, R.color.pdlg_color_red, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        prettyDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same as the red variant but with a green icon tint and button; OK only dismisses the dialog.
     */
    public static void fancyDialogWarningg(final Context activity, String title, String message){
        final PrettyDialog prettyDialog = new PrettyDialog(activity);
        prettyDialog
                .setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.pdlg_color_green)
                .setAnimationEnabled(true)
                .addButton("OK", R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        prettyDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Parses aDate, and also bDate unless isPresent is set (then the current time is used), with a
     * SimpleDateFormat built from dateFormat in the default locale and time zone. It then returns
     * the difference in the largest non-zero unit. Either parse failing gives "". For example, a
     * gap of 90061 seconds gives seconds 1, minutes 1, hours 25 and days 1, so the result is "1
     * day ago".
     */
    public static String getPastDuration(String aDate, String bDate, String dateFormat, boolean isPresent){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        Date a = null;
        Date b = null;
        try {
            a = simpleDateFormat.parse(aDate);
            if(isPresent){
                b = Calendar.getInstance().getTime();
            }else{
                b = simpleDateFormat.parse(bDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long diff = b.getTime() - a.getTime(); // Difference in milliseconds

        // Integer division drops the milliseconds left over, so a gap of 999 ms counts as 0
        // seconds and returns "0 seconds ago".
        diff /= 1000;
        long seconds = diff % 60;     // Now contains the effective seconds
        diff /= 60;   // Now is minutes
        long minutes = diff % 60;     // Now contains the effective minutes
        diff /= 60;
        long hours = diff;          // Now is total hours

        // Hours are not reduced modulo 24, but that never matters. The hours branch is only
        // reached when days is 0, which means hours is below 24.
        long days = hours / 24;     // total days
        // Years are counted as 365-day blocks with leap days ignored, so 730 days gives 2 years
        // and 364 days gives 0 years.
        long years = days / 365;

        if(years>0){
            if(years==1){
                return  years + " year ago";
            }else {
                return  years + " years ago";
            }
        }
        else if(days>0){
            if(days==1){
                return  days + " day ago";
            }else {
                return  days + " days ago";
            }
        }
        else if(hours>0){
            if(hours==1){
                return  hours + " hour ago";
            }else {
                return  hours + " hours ago";
            }
        }
        else if(minutes>0){
            if(minutes==1){
                return  minutes + " minute ago";
            }else {
                return  minutes + " minutes ago";
            }
        }
        else{
            if(seconds==1){
                return  seconds + " second ago";
            }else {
                return  seconds + " seconds ago";
            }
        }

    }

    /**
     * Below API 21 the window is left unchanged. From API 21, drawing system bar backgrounds must
     * be enabled and the translucent flag cleared before setStatusBarColor takes effect. The
     * colour comes from the inicio_color_primary_dark resource.
     */
    public static void getStatusbar(Activity activity){
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity,R.color.inicio_color_primary_dark));
        }
    }

    /**
     * Returns the builder without showing it, so the caller must call show() or create(). A null
     * listener still lets that button close the dialog.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, String btn_positive, String btn_negetive, DialogInterface.OnClickListener listener_positive, DialogInterface.OnClickListener listener_negetive){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(btn_positive, listener_positive);
        builder.setNegativeButton(btn_negetive, listener_negetive);
        return builder;
    }
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Flattens AllData into form fields, with list entries keyed by section name plus an index in
     * brackets. For example, two schools produce institute[0] and institute[1], and each section
     * counts from 0 on its own. Contact, career objective, education, languages and declaration
     * are included whenever they are non-null. Work, projects, skills, achievements, hobbies and
     * references are included only when the matching FlagCheckResumeFields flag is also set. Null
     * field values are stored as null map values.
     */
    public static HashMap<String, String> getHashMap(String random, FlagCheckResumeFields flagCheckResumeFields, AllData allData){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("random", random);

        if(allData.getContactInformation()!=null){
            params.put("name", allData.getContactInformation().getName());
            params.put("email", allData.getContactInformation().getEmail());
            params.put("phone", allData.getContactInformation().getPhone());
            params.put("address", allData.getContactInformation().getAddress());
            params.put("dob", allData.getContactInformation().getDob());
            // Marital status is stored as a number and sent as its text.
            params.put("marital_status", "" + allData.getContactInformation().getMaritalStatus());
            params.put("city", allData.getContactInformation().getCity());
            params.put("state", allData.getContactInformation().getState());
            params.put("country", allData.getContactInformation().getCountry());
            params.put("pincode", allData.getContactInformation().getPincode());
            // Gender 0 becomes "Male" and any other number becomes "Female".
            if(allData.getContactInformation().getGender()==0){
                params.put("gender", "Male");
            }else{
                params.put("gender", "Female");
            }
        }

        if(allData.getCareerObjective()!=null){
            params.put("career_obj_info", allData.getCareerObjective().getCareer_obj_info());
        }

        if(allData.getArrEducationQualification()!=null){
            for (int i = 0; i < allData.getArrEducationQualification().size(); i++){
                params.put("institute[" +i + "]", allData.getArrEducationQualification().get(i).getInstitute());
                params.put("qualification[" +i + "]", allData.getArrEducationQualification().get(i).getQualification());
                params.put("university[" +i + "]", allData.getArrEducationQualification().get(i).getUniversity());
                // The numeric flags are turned into text with String.valueOf, so for example a
                // flag of 1 is sent as "1".
                params.put("percentage_flag[" +i + "]", String.valueOf(allData.getArrEducationQualification().get(i).getPercentage_flag()));
                params.put("percentage[" +i + "]", allData.getArrEducationQualification().get(i).getPercentage());
                params.put("passing_year_flag[" +i + "]", String.valueOf(allData.getArrEducationQualification().get(i).getPassing_year_flag()));
                params.put("passing_year[" +i + "]", allData.getArrEducationQualification().get(i).getPassing_year());
            }
        }
        if(allData.getArrWorkExperience()!=null && flagCheckResumeFields.isWork_experience() ){
            for (int i = 0; i < allData.getArrWorkExperience().size(); i++){
                params.put("company_name[" +i + "]", allData.getArrWorkExperience().get(i).getCompany_name());
                params.put("job_title[" +i + "]", allData.getArrWorkExperience().get(i).getJob_title());
                params.put("job_description[" +i + "]", allData.getArrWorkExperience().get(i).getJob_description());
                // The key has two underscores, and saveProfileJson writes the same spelling, so
                // stored JSON and request parameters use one name.
                params.put("still_work__flag[" +i + "]", String.valueOf(allData.getArrWorkExperience().get(i).getStill_work_flag()));
                params.put("from_year[" +i + "]", allData.getArrWorkExperience().get(i).getFrom_year());
                params.put("to_year[" +i + "]", allData.getArrWorkExperience().get(i).getTo_year());
            }
        }
        if(allData.getArrProjectDescription()!=null && flagCheckResumeFields.isProjects()){
            for (int i = 0; i < allData.getArrProjectDescription().size(); i++){
                params.put("project_name[" +i + "]", allData.getArrProjectDescription().get(i).getProject_name());
                params.put("project_detail[" +i + "]", allData.getArrProjectDescription().get(i).getProject_detail());
                params.put("role[" +i + "]", allData.getArrProjectDescription().get(i).getRole());
                params.put("project_duration[" +i + "]", allData.getArrProjectDescription().get(i).getProject_duration());
                params.put("team_member[" +i + "]", allData.getArrProjectDescription().get(i).getTeam_member());
            }
        }
        if(allData.getArrSkillData()!=null && flagCheckResumeFields.isSkills()){
            for (int i = 0; i < allData.getArrSkillData().size(); i++){
                params.put("skill_title[" +i + "]", allData.getArrSkillData().get(i).getSkill_title());
                params.put("skill_detail[" +i + "]", allData.getArrSkillData().get(i).getSkill_detaile());
            }
        }
        if(allData.getArrAchievementsData()!=null && flagCheckResumeFields.isAchievements()){
            for (int i = 0; i < allData.getArrAchievementsData().size(); i++){
                params.put("achievement_title[" +i + "]", allData.getArrAchievementsData().get(i).getAchievement_title());
                params.put("achievement_detail[" +i + "]", allData.getArrAchievementsData().get(i).getAchievement_detail());
            }
        }
        if(allData.getArrHobbyData()!=null && flagCheckResumeFields.isHobby()){
            for (int i = 0; i < allData.getArrHobbyData().size(); i++){
                params.put("hobby[" +i + "]", allData.getArrHobbyData().get(i).getHobby());
            }
        }
        if(allData.getArrLanguageData()!=null){
            for (int i = 0; i < allData.getArrLanguageData().size(); i++){
                params.put("language[" +i + "]", allData.getArrLanguageData().get(i).getLanguage());
            }
        }

        if(allData.getArrReference()!=null && flagCheckResumeFields.isReferences()){
            for (int i = 0; i < allData.getArrReference().size(); i++){
                params.put("refer_name[" +i + "]", allData.getArrReference().get(i).getRefer_name());
                params.put("refer_designation[" +i + "]", allData.getArrReference().get(i).getRefer_designation());
                params.put("refer_organization[" +i + "]", allData.getArrReference().get(i).getRefer_organization());
                params.put("refer_email[" +i + "]", allData.getArrReference().get(i).getRefer_email());
                params.put("refer_phone[" +i + "]", allData.getArrReference().get(i).getRefer_phone());
            }
        }

        if(allData.getDeclatation()!=null){
            params.put("declaration", allData.getDeclatation().getDeclaration());
        }

        return params;
    }

    /**
     * Builds one JSON object with a key per resume section, writes it through createJsonFile under
     * filename, and returns the JSON text. The return value of createJsonFile is ignored, so the
     * string is returned even when the write failed. It returns null only when building the
     * reference section throws, and in that case no file is written.
     */
    public static String saveProfileJson(Activity activity, AllData allData, String filename) throws JSONException {
        JSONObject mainObj = new JSONObject();
        if(allData.getContactInformation()!=null){
            JSONObject contactInformationObj = new JSONObject();
            contactInformationObj.put("name", allData.getContactInformation().getName());
            contactInformationObj.put("phone", allData.getContactInformation().getPhone());
            contactInformationObj.put("email", allData.getContactInformation().getEmail());
            contactInformationObj.put("address", allData.getContactInformation().getAddress());
            contactInformationObj.put("pincode", allData.getContactInformation().getPincode());
            contactInformationObj.put("city", allData.getContactInformation().getCity());
            contactInformationObj.put("state", allData.getContactInformation().getState());
            contactInformationObj.put("country", allData.getContactInformation().getCountry());
            contactInformationObj.put("gender", allData.getContactInformation().getGender());
            // Integer.valueOf makes the JSON hold a number here, while getHashMap sends the same
            // value as text.
            contactInformationObj.put("marital_status", Integer.valueOf(allData.getContactInformation().getMaritalStatus()));
            contactInformationObj.put("dob", allData.getContactInformation().getDob());
            contactInformationObj.put("religion", allData.getContactInformation().getReligion());
            contactInformationObj.put("url", allData.getContactInformation().getUrl());
            // Picture and signature are always written as empty strings, so images are never
            // embedded in this JSON.
            contactInformationObj.put("picture", "");
            contactInformationObj.put("signature", "");
            mainObj.put("ContactInformation", contactInformationObj);
        }

        if(allData.getCareerObjective()!=null){
            JSONObject careerObjectiveObj = new JSONObject();
            careerObjectiveObj.put("career_obj_info", allData.getCareerObjective().getCareer_obj_info());
            mainObj.put("CareerObjective", careerObjectiveObj);
        }

        // Education is added only when the list is non-empty, so an empty list leaves out the key.
        // Work, projects, skills, achievements, hobbies and languages are added as [] when their
        // lists are empty and present.
        if(allData.getArrEducationQualification()!=null && allData.getArrEducationQualification().size()>0){
            JSONArray educationQualificationArr = new JSONArray();
            for (int i = 0; i < allData.getArrEducationQualification().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("institute", allData.getArrEducationQualification().get(i).getInstitute());
                sdObj.put("qualification", allData.getArrEducationQualification().get(i).getQualification());
                sdObj.put("university", allData.getArrEducationQualification().get(i).getUniversity());
                sdObj.put("passing_year", allData.getArrEducationQualification().get(i).getPassing_year());
                sdObj.put("percentage", allData.getArrEducationQualification().get(i).getPercentage());
                sdObj.put("percentage_flag", allData.getArrEducationQualification().get(i).getPercentage_flag());
                sdObj.put("passing_year_flag", allData.getArrEducationQualification().get(i).getPassing_year_flag());
                educationQualificationArr.put(sdObj);
            }
            mainObj.put("EducationQualification", educationQualificationArr);
        }

        if(allData.getArrWorkExperience()!=null){
            JSONArray workExperienceArr = new JSONArray();
            for (int i = 0; i < allData.getArrWorkExperience().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("company_name", allData.getArrWorkExperience().get(i).getCompany_name());
                sdObj.put("job_title", allData.getArrWorkExperience().get(i).getJob_title());
                sdObj.put("job_description", allData.getArrWorkExperience().get(i).getJob_description());
                sdObj.put("from_year", allData.getArrWorkExperience().get(i).getFrom_year());
                sdObj.put("to_year", allData.getArrWorkExperience().get(i).getTo_year());
                sdObj.put("still_work__flag", allData.getArrWorkExperience().get(i).getStill_work_flag());
                workExperienceArr.put(sdObj);
            }
            mainObj.put("WorkExperience", workExperienceArr);
        }

        if(allData.getArrProjectDescription()!=null){
            JSONArray projectDescription = new JSONArray();
            for (int i = 0; i < allData.getArrProjectDescription().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("project_name", allData.getArrProjectDescription().get(i).getProject_name());
                sdObj.put("project_detail", allData.getArrProjectDescription().get(i).getProject_detail());
                sdObj.put("role", allData.getArrProjectDescription().get(i).getRole());
                sdObj.put("project_duration", allData.getArrProjectDescription().get(i).getProject_duration());
                sdObj.put("team_member", allData.getArrProjectDescription().get(i).getTeam_member());
                projectDescription.put(sdObj);
            }
            mainObj.put("ProjectDescription", projectDescription);
        }

        if(allData.getArrSkillData()!=null){
            JSONArray skillArr = new JSONArray();
            for (int i = 0; i < allData.getArrSkillData().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("skill_title", allData.getArrSkillData().get(i).getSkill_title());
                sdObj.put("skill_detaile", allData.getArrSkillData().get(i).getSkill_detaile());
                skillArr.put(sdObj);
            }
            mainObj.put("Skill", skillArr);
        }

        if(allData.getArrAchievementsData()!=null){
            JSONArray achievementArr = new JSONArray();
            for (int i = 0; i < allData.getArrAchievementsData().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("achievement_title", allData.getArrAchievementsData().get(i).getAchievement_title());
                sdObj.put("achievement_detail", allData.getArrAchievementsData().get(i).getAchievement_detail());
                achievementArr.put(sdObj);
            }
            mainObj.put("Achievements", achievementArr);
        }

        if(allData.getArrHobbyData()!=null){
            JSONArray hobbyArr = new JSONArray();
            for (int i = 0; i < allData.getArrHobbyData().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("hobby", allData.getArrHobbyData().get(i).getHobby());
                hobbyArr.put(sdObj);
            }
            mainObj.put("Hobby", hobbyArr);
        }

        if(allData.getArrLanguageData()!=null){
            JSONArray langArr = new JSONArray();
            for (int i = 0; i < allData.getArrLanguageData().size(); i++){
                JSONObject sdObj = new JSONObject();
                sdObj.put("language", allData.getArrLanguageData().get(i).getLanguage());
                langArr.put(sdObj);
            }
            mainObj.put("Languages", langArr);
        }

        // When the reference list is null, referenceArr stays null. JSONObject.put with a null
        // value removes the key rather than storing null, so "Reference" is then absent.
        try {
            JSONArray referenceArr =null;
            if(allData.getArrReference()!=null){
                referenceArr = new JSONArray();
                for (int i = 0; i < allData.getArrReference().size(); i++){
                    JSONObject sdObj = new JSONObject();
                    sdObj.put("refer_name", allData.getArrReference().get(i).getRefer_name());
                    sdObj.put("refer_designation", allData.getArrReference().get(i).getRefer_designation());
                    sdObj.put("refer_organization", allData.getArrReference().get(i).getRefer_organization());
                    sdObj.put("refer_email", allData.getArrReference().get(i).getRefer_email());
                    sdObj.put("refer_phone", allData.getArrReference().get(i).getRefer_phone());
                    referenceArr.put(sdObj);
                }


            }
            mainObj.put("Reference", referenceArr);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        // The key is spelled "Declatation", matching the AllData getter; anything that reads the
        // file must use the same spelling.
        if(allData.getDeclatation()!=null){
            JSONObject declarationObj = new JSONObject();
            declarationObj.put("declaration", allData.getDeclatation().getDeclaration());
            mainObj.put("Declatation", declarationObj);
        }

        String str = mainObj.toString();
        Const.createJsonFile(activity.getApplicationContext(), filename,str);
        return str;
    }

    /**
     * Copies each section from CVDatabaseManager into a new AllData, setting a section only when
     * its getter returns non-null. Each getter is called twice, once to test and once to fetch.
     * Any exception is printed, and the partly filled AllData is returned, so the result is never
     * null.
     */
    public static  AllData getAllData(Activity activity){
        AllData mData = new AllData();

        try {
            CVDatabaseManager cvDatabaseManager = new CVDatabaseManager(activity);
            if(cvDatabaseManager.getContactInformation()!=null) {
                ContactInformation contactInformation = cvDatabaseManager.getContactInformation();
                mData.setContactInformation(contactInformation);
            }

            if(cvDatabaseManager.getCareerObjective()!=null){
                CareerObjective careerObjective = cvDatabaseManager.getCareerObjective();
                mData.setCareerObjective(careerObjective);
            }

            if(cvDatabaseManager.getEducationDetails()!=null){
                ArrayList<EducationQualification> arrEducationQualification = cvDatabaseManager.getEducationDetails();
                mData.setArrEducationQualification(arrEducationQualification);
            }

            if(cvDatabaseManager.getWorkExperience()!=null){
                ArrayList<WorkExperience> arrWorkExperience = cvDatabaseManager.getWorkExperience();
                mData.setArrWorkExperience(arrWorkExperience);
            }

            if(cvDatabaseManager.getProjectDescription()!=null){
                ArrayList<ProjectDescription> arrProjectDescription = cvDatabaseManager.getProjectDescription();
                mData.setArrProjectDescription(arrProjectDescription);
            }

            if(cvDatabaseManager.getSkills()!=null){
                ArrayList<Skills> arrSkillData = cvDatabaseManager.getSkills();
                mData.setArrSkillData(arrSkillData);
            }

            if(cvDatabaseManager.getAchievements()!=null){
                ArrayList<Achievements> arrAchievementsData = cvDatabaseManager.getAchievements();
                mData.setArrAchievementsData(arrAchievementsData);
            }

            if(cvDatabaseManager.getHobby()!=null){
                ArrayList<Hobby> arrHobbyData = cvDatabaseManager.getHobby();
                mData.setArrHobbyData(arrHobbyData);
            }

            if(cvDatabaseManager.getLanguages()!=null){
                ArrayList<Languages> arrLanguageData = cvDatabaseManager.getLanguages();
                mData.setArrLanguageData(arrLanguageData);
            }

            if(cvDatabaseManager.getReferences()!=null){
                ArrayList<References> arrReference = cvDatabaseManager.getReferences();
                mData.setArrReference(arrReference);
            }

            if(cvDatabaseManager.getDeclaration()!=null){
                Declaration declatation = cvDatabaseManager.getDeclaration();
                mData.setDeclatation(declatation);
            }
            return mData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }

    /**
     * Returns the platform's ANDROID_ID for this context. On newer Android versions it differs per
     * app signing key and per user, and a factory reset changes it.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
