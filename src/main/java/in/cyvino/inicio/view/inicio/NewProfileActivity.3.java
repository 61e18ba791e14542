package in.cyvino.inicio.view.inicio;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.plumillonforge.android.chipview.OnChipClickListener;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.OnSearchItemSelected;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.component.searchdialog.SearchableDialog;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioProfileItems;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener,
        PermissionManager.PermissionCallback {

    private Date dateOfBirth;

    private EditText addressEditText, idNumberInput, kycNumberEdit;
    private Dialog progressDialog;
    private TextView addressLabel2, birthdayLabel, cityText, currentLocation;
    private MyPreferenceManager preferenceManager;
    private String birthYear;
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private String encodedImage;
    private View educationDividerTwo, personalDivider;

    InicioProfileItems profileItems = new InicioProfileItems();
    private int requestCode2 = 4536;
    private AlertDialog educationDialog;
    public SearchListItem mQualificationObj, mCourseTypeObj;
    public List<SearchListItem> qualificationListItems = new ArrayList<>();
    public List<SearchListItem> courseTypeListItems = new ArrayList<>();

    private ImageView addIcon, kycImageView, previewImage;

    int inicioId = 0;


    public void dialogEditEduQua(int type, final int position, final Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_edit_educational_item, null);
        final EditText etEduQualification = view.findViewById(R.id.et_edu_qualification);
        final EditText etEduCourse = view.findViewById(R.id.et_edu_course);
        final EditText etEduUni = view.findViewById(R.id.et_edu_university);
        final EditText etEduSpecial = view.findViewById(R.id.et_edu_specialization);

        final EditText etEduCourseType = view.findViewById(R.id.et_edu_couseType);
        final EditText etEduPassingYear = view.findViewById(R.id.et_edu_passingYear);
        Button okBtn = view.findViewById(R.id.bttn_edu_save);
        Button cancBtn = view.findViewById(R.id.bttn_edu_cancel);
        TextInputLayout etPassingYearLay = view.findViewById(R.id.et_edu_passingYear_lay);

        etEduPassingYear.setFocusable(false);
        etEduQualification.setFocusable(false);
        etEduCourseType.setFocusable(false);
        qualificationListItems.clear();
        courseTypeListItems.clear();
        loadCourseTypeItems();
        loadQualificationItems();


        if (type == 1) {
            etEduQualification.setText(lookupLabel(profileItems.getHighestQualification(),"highest_qualification"));
            etEduCourse.setText(profileItems.getCourse());
            etEduUni.setText(profileItems.getUniversity());
            etEduSpecial.setText(profileItems.getSpecialization());
            etEduCourseType.setText(lookupLabel(profileItems.getCourseType(),"course"));
            etEduPassingYear.setText(profileItems.getPassingYear());

            builder.setView(view);
            etEduQualification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, qualificationListItems, "Select Qualification");
                    searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                        @Override
                        public void onClick(int position, SearchListItem item) {
                            etEduQualification.setText(item.getTitle());
                            mQualificationObj = item;
                        }
                    });
                    searchableDialog.show();
                }
            });


            etEduCourseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchableDialog searchableDialog = new SearchableDialog(NewProfileActivity.this, courseTypeListItems, "Select Course Type");
                    searchableDialog.setOnItemSelected(new OnSearchItemSelected() {
                        @Override
                        public void onClick(int position, SearchListItem item) {
                            etEduCourseType.setText(item.getTitle());
                            mCourseTypeObj = item;
                        }
                    });
                    searchableDialog.show();
                }
            });
            etEduPassingYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
                    alertDialog.setTitle("Select Passing Year");
                    LayoutInflater inflaterr = getLayoutInflater();
                    View dialogView = inflaterr.inflate(R.layout.dialog_year_picker, null);
                    final NumberPicker picker = dialogView.findViewById(R.id.np_year);
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                    picker.setMinValue(Integer.parseInt(birthYear) + 15);
                    picker.setMaxValue(currentYear + 6);
                    picker.setValue(currentYear);
                    alertDialog.setView(dialogView);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            etEduPassingYear.setText(String.valueOf(picker.getValue()));
                        }
                    });
                    alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ConnectivityReceiver.isConnected()) {
                        Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                    } else {
                        if (validateInput()) {
                            String quali;
                            quali = lookupLabel(profileItems.getHighestQualification(),"highest_qualification");
                            String courseType = lookupLabel(profileItems.getCourseType(),"course");

                            String eduQuali = etEduQualification.getText().toString();
                            String eduCourseType = etEduCourseType.getText().toString();
                            String eduSpecialisation = etEduSpecial.getText().toString();
                            HashMap<String, String> eduParams = new HashMap<>();
                            eduParams.put("inicio_id", String.valueOf(preferenceManager.getInicioId()));
                            if (quali.equals(eduQuali)) {
                                eduParams.put("highest_qualification", profileItems.getHighestQualification());
                            } else {
                                eduParams.put("highest_qualification", String.valueOf(mQualificationObj.getId()));
                            }
                            eduParams.put("course", etEduCourse.getText().toString());
                            eduParams.put("university", etEduUni.getText().toString());
                            if (eduSpecialisation.equals("") || eduSpecialisation.equals(null)) {
                                eduParams.put("specialization", " ");
                            } else {
                                eduParams.put("specialization", etEduSpecial.getText().toString());
                            }
                            if (courseType.equals(eduCourseType)) {
                                eduParams.put("course_type", profileItems.getCourseType());
                            } else {
                                eduParams.put("course_type", String.valueOf(mCourseTypeObj.getId()));
                            }
                            eduParams.put("passing_year", etEduPassingYear.getText().toString());
                            RetrofitManger retrofitManger = new RetrofitManger(ctx);
                            retrofitManger.doPost(eduParams, "http://203.0.113.10:9503/profile_update_education", "REQUEST_INICIO_UPDATE_HIGHEST_QUALI", requestCode2, NewProfileActivity.this);
                            educationDialog.dismiss();
                            showProgress();
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                private boolean validateInput() {
                    String quali = etEduQualification.getText().toString();
                    String eduCourse = etEduCourse.getText().toString();
                    String eduUni = etEduUni.getText().toString();
                    String eduPassingYear = etEduPassingYear.getText().toString();
                    String eduCourseType = etEduCourseType.getText().toString();
                    boolean cancel = false;
                    View focusView = null;
                    etEduQualification.setError(null);
                    etEduCourse.setError(null);
                    etEduUni.setError(null);
                    etEduPassingYear.setError(null);
                    etEduCourseType.setError(null);
                    if (!isDataValid(quali)) {
                        etEduQualification.setError("Field can't be empty");
                        focusView = etEduQualification;
                        cancel = true;
                    }
                    if (!isDataValid(eduCourse)) {
                        etEduCourse.setError("Field can't be empty");
                        focusView = etEduCourse;
                        cancel = true;
                    }
                    if (!isDataValid(eduUni)) {
                        etEduUni.setError("Field can't be empty");
                        focusView = etEduUni;
                        cancel = true;
                    }
                    if (!isDataValid(eduPassingYear)) {
                        etEduPassingYear.setError("Field can't be empty");
                        focusView = etEduPassingYear;
                        cancel = true;
                    }
                    if (!isDataValid(eduCourseType)) {
                        etEduCourseType.setError("Field can't be empty");
                        focusView = etEduQualification;
                        cancel = true;
                    }
                    if (cancel) {
                        focusView.requestFocus();
                        return false;
                    }
                    return true;
                }
            });

            cancBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    educationDialog.dismiss();
                }
            });

            educationDialog = builder.create();
            educationDialog.setCanceledOnTouchOutside(false);
            educationDialog.show();
        }
    }


    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        String currentDate = df.format(c.getTime());
        return currentDate;
    }

    // Returns the given date of birth (yyyy-MM-dd) moved 18 years ahead.
    public Calendar getDobPlusDate(String dob) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateOfBirth = formatter.parse(dob);
        } catch (Exception e) {
            System.out.println("Excep" + e);
        }
        SimpleDateFormat dateFor2 = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        String date12 = dateFor2.format(dateOfBirth.getTime());
        try {
            dateOfBirth = dateFor2.parse(date12);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dateOfBirth);
        c.add(Calendar.YEAR, 18);
        return c;
    }


    public void hideProgress() {
        progressDialog.dismiss();
    }


    public boolean isDataValid(String data) {
        if (!data.equals("") && !data.isEmpty() && !data.equals(" ")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFormOneValidated() {
        String address2 = addressLabel2.getText().toString();
        String current_loca = currentLocation.getText().toString();
        String birthday_text = birthdayLabel.getText().toString();
        String city = cityText.getText().toString();
        boolean cancel = false;
        View focusView = null;
        addressLabel2.setError(null);
        currentLocation.setError(null);
        birthdayLabel.setError(null);
        cityText.setError(null);
        if (!isDataValid(address2)) {
            addressLabel2.setError("Field can't be empty");
            focusView = addressLabel2;
            cancel = true;
        }
        if (!isDataValid(current_loca)) {
            currentLocation.setError("Field can't be empty");
            focusView = currentLocation;
            cancel = true;
        }
        if (!isDataValid(birthday_text)) {
            birthdayLabel.setError("Field can't be empty");
            focusView = birthdayLabel;
            cancel = true;
        }
        if (!isDataValid(city)) {
            cityText.setError("Field can't be empty");
            focusView = cityText;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
            return false;
        }
        return true;
    }

    public boolean isMobileValidNumbers(String number) {
        String regex = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$";
        if (number.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public String method(String str) {
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        } else if (resultCode == -1 && requestCode == 2211 && data != null) {
            if (data.getData() != null) {
                Uri _uri = data.getData();
                Bitmap bmp;
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), _uri);
                    kycImageView.setImageBitmap(bmp);
                    if (bmp != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                        byte[] imageByteArray = byteArrayOutputStream.toByteArray();
                        encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                        Log.d("kycValuesss", String.valueOf(inicioId));
                    } else {
                        Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1122 && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            kycImageView.setImageBitmap(photo);
            if (photo != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                byte[] imageByteArray = byteArrayOutputStream.toByteArray();
                encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                Log.d("kycValuesss", String.valueOf(inicioId));
            } else {
                Toast.makeText(this, "Please add the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
