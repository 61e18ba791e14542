package in.cyvino.inicio.view.inicio;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.plumillonforge.android.chipview.OnChipClickListener;
import in.cyvino.inicio.R;
import in.cyvino.inicio.component.ConnectivityReceiver;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.component.MyTextWatcher;
import in.cyvino.inicio.component.NetworkCallback;
import in.cyvino.inicio.component.searchdialog.SearchListItem;
import in.cyvino.inicio.managers.PermissionManager;
import in.cyvino.inicio.managers.RetrofitManger;
import in.cyvino.inicio.pojo.InicioEducationalItems;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener, NetworkCallback, MyInicioAdapterClickListner, OnChipClickListener, PermissionManager.PermissionCallback {
    private ImageView repImageView;
    private ImageView photoImageView;
    private int requestCodeImage = 3936;

    private int addEducationRequest = 2945;

    private RelativeLayout basicLayout;

    public SearchListItem mPassingStatusObj;

    private List<InicioEducationalItems> educationList = new ArrayList<>();
    private AlertDialog educationDialog;
    private String birthYear;

    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public List<SearchListItem> passingStatusListItems = new ArrayList<>();

    private EditText addressEditText;

    int inicioId = 0;


    public void dialogCreateEduQua(final int case_, final int position, final Context context) {
        AlertDialog.Builder educationDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater li = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        final View educationDialogLayout = li.inflate(R.layout.educational_dailog_item, null);

        final EditText etQualification = (EditText) educationDialogLayout.findViewById(R.id.et_edu_qualification);
        final EditText etInstitute = (EditText) educationDialogLayout.findViewById(R.id.et_edu_institute);
        final EditText etUniversity = (EditText) educationDialogLayout.findViewById(R.id.et_edu_university);
        final EditText etPercentage = (EditText) educationDialogLayout.findViewById(R.id.et_edu_percentage);
        final EditText etGradePoint = (EditText) educationDialogLayout.findViewById(R.id.et_edu_grade);
        final EditText etstartingYear = (EditText) educationDialogLayout.findViewById(R.id.et_edu_starting_year);
        final EditText etPassingYear = (EditText) educationDialogLayout.findViewById(R.id.et_edu_passing_year);
        final EditText etPassingStatus = (EditText) educationDialogLayout.findViewById(R.id.et_edu_passing_status);

        final LinearLayout percentageTextInputLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.percentage_txt_input);
        final LinearLayout gradePointLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.grade_txt_input);
        final LinearLayout markLayout = (LinearLayout) educationDialogLayout.findViewById(R.id.markLay);


        final RelativeLayout slidingLayout = (RelativeLayout) educationDialogLayout.findViewById(R.id.slidingLay);


        // Watching for text changes

        MyTextWatcher myTextWatcher1 = new MyTextWatcher(etQualification);
        etQualification.addTextChangedListener(myTextWatcher1);

        MyTextWatcher myTextWatcher2 = new MyTextWatcher(etInstitute);
        etInstitute.addTextChangedListener(myTextWatcher2);

        MyTextWatcher myTextWatcher3 = new MyTextWatcher(etUniversity);
        etUniversity.addTextChangedListener(myTextWatcher3);


        final RadioGroup percentageFlag = (RadioGroup) educationDialogLayout.findViewById(R.id.rg_edu_percentage_flag);


        etstartingYear.setFocusable(false);

        etPassingYear.setFocusable(false);

        etPassingStatus.setFocusable(false);

        passingStatusListItems.clear();
        loadPassingStatusItems();

        percentageFlag.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        switch (radioGroup.getCheckedRadioButtonId()) {
                            case R.id.rb_edu_percentage:
                                etPercentage.setText("");
                                percentageTextInputLayout.setVisibility(View.VISIBLE);
                                gradePointLayout.setVisibility(View.GONE);
                                YoYo.with(Techniques.BounceInRight).duration(800).playOn(slidingLayout);
                                break;
                            case R.id.rb_edu_points:
                                etGradePoint.setText("");
                                percentageTextInputLayout.setVisibility(View.GONE);
                                gradePointLayout.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.BounceInRight).duration(800).playOn(slidingLayout);
                                break;
                        }
                    }
                });

        etGradePoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().equals("")) {
                } else {
                    boolean errorFlag = false;
                    float gradePoint = 0;
                    try {
                        gradePoint = Float.parseFloat(s.toString());
                        errorFlag = false;
                    } catch (NumberFormatException numFormatEx) {
                        errorFlag = true;
                        gradePoint = -1;
                    }

                    if (!(gradePoint >= 0 && gradePoint <= 10) || errorFlag) {
                        Toast.makeText(NewProfileActivity.this, "Invalid grade point value", Toast.LENGTH_SHORT).show();
                        etGradePoint.setText(method(s.toString()));
                        etGradePoint.setSelection(etGradePoint.getText().length());
                    }

                }
            }
        });

        etPercentage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().equals("")) {
                } else {
                    boolean errorFlag = false;
                    float gradePoint = 0;
                    try {
                        gradePoint = Float.parseFloat(s.toString());
                        errorFlag = false;
                    } catch (NumberFormatException numFormatEx) {
                        errorFlag = true;
                        gradePoint = -1;
                    }

                    if (!(gradePoint >= 0 && gradePoint <= 100) || errorFlag) {
                        Toast.makeText(NewProfileActivity.this, "Invalid percentage value", Toast.LENGTH_SHORT).show();
                        etPercentage.setText(method(s.toString()));
                        etPercentage.setSelection(etPercentage.getText().length());
                    }

                }
            }
        });

        etPassingStatus.setOnClickListener(new NewProfileActivity.StatusClickListener(this, etstartingYear, etPassingYear, etPassingStatus, markLayout));

        Button btnSave = (Button) educationDialogLayout.findViewById(R.id.bttn_edu_save);
        Button btnCancel = (Button) educationDialogLayout.findViewById(R.id.bttn_edu_cancel);

        // passing year field

        etPassingYear.setFocusable(false);


        switch (case_) {
            case 1:
                educationDialogBuilder.setView(educationDialogLayout);


                etPassingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final String startingYear = etstartingYear.getText().toString();

                        etstartingYear.setError(null);

                        if (!isDataValid(startingYear)) {
                            etstartingYear.setError("fill this");
                        } else {
                            final String PassingStatus = etPassingStatus.getText().toString();
                            etPassingStatus.setError(null);
                            if (!isDataValid(PassingStatus)) {
                                etPassingStatus.setError("fill this");

                            } else if (PassingStatus.equals("On Going")) {
                                final int startYear = Integer.parseInt(startingYear);

                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range

                                picker.setMinValue(startYear);
                                picker.setMaxValue(startYear + 6);

                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }

                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();
                            } else {

                                int startYear = Integer.parseInt(startingYear);
                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range


                                picker.setMinValue(startYear);
                                picker.setMaxValue(currentYear);


                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }

                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();

                            }

                        }
                    }

                });


                etstartingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etPassingYear.setText("");
                        AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                        startedDialog.setTitle("Select started Year");

                        View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                        picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                        // get application year range

                        picker.setMinValue(Integer.parseInt(birthYear) + 15);
                        picker.setMaxValue(currentYear);


                        picker.setValue(currentYear);
                        startedDialog.setView(view);
                        startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etstartingYear.setText(String.valueOf(picker.getValue()));
                            }

                        });
                        startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        startedDialog.show();
                    }
                });

                btnSave.setText("Add");

                // Adding education

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ConnectivityReceiver.isConnected()) {
                            if (validateEducationForm()) {

                                String qualificationString = etQualification.getText().toString();

                                String passingStatusString = etPassingStatus.getText().toString();

                                HashMap<String, String> hashMap = new HashMap<>();

                                hashMap.put("inicio_id", String.valueOf(inicioId));
                                hashMap.put("edu_institute", etInstitute.getText().toString().trim());
                                hashMap.put("edu_qualification", qualificationString);
                                hashMap.put("edu_university", etUniversity.getText().toString().trim());
                                hashMap.put("edu_joining_date", etstartingYear.getText().toString().trim());
                                hashMap.put("edu_passing_year", etPassingYear.getText().toString().trim());
                                hashMap.put("edu_passing_status", String.valueOf(mPassingStatusObj.getId()));

                                if (passingStatusString.equals("Graduate")) {
                                    if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                        hashMap.put("edu_mark_in", "0");
                                        hashMap.put("edu_cgpa", " ");
                                        hashMap.put("edu_percentage", etPercentage.getText().toString().trim());
                                    } else {
                                        hashMap.put("edu_mark_in", "1");
                                        hashMap.put("edu_cgpa", etGradePoint.getText().toString().trim());
                                        hashMap.put("edu_percentage", " ");
                                    }
                                } else {
                                    hashMap.put("edu_mark_in", "0");
                                    hashMap.put("edu_cgpa", " ");
                                    hashMap.put("edu_percentage", " ");
                                }

                                RetrofitManger retrofitManger = new RetrofitManger(context);
                                retrofitManger.doPost(hashMap, "http://203.0.113.10:9503/education_add", "REQUEST_INICIO_ADD_MORE_EDUCATION", addEducationRequest, NewProfileActivity.this);
                                educationDialog.dismiss();

                                educationList.clear();
                                showProgress();
                            }
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    private boolean validateEducationForm() {

                        String qualificationString = etQualification.getText().toString();
                        String instituteString = etInstitute.getText().toString();
                        String universityString = etUniversity.getText().toString();
                        String startingYearString = etstartingYear.getText().toString();
                        String passingYearString = etPassingYear.getText().toString();
                        String passingStatusString = etPassingStatus.getText().toString();

                        /*Percentage or Grade*/

                        View focusView = null;
                        String percentage = null;
                        String grade = null;

                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                percentage = etPercentage.getText().toString();
                            } else {
                                grade = etGradePoint.getText().toString();
                            }
                        }
                        // RESET ERRORS.
                        etQualification.setError(null);
                        etInstitute.setError(null);
                        etUniversity.setError(null);

                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                etPercentage.setError(null);
                            } else {
                                etGradePoint.setError(null);
                            }
                        }

                        etPercentage.setError(null);
                        etstartingYear.setError(null);
                        etPassingYear.setError(null);
                        etPassingStatus.setError(null);


                        boolean stopChecking = false;


                        if (!isDataValid(qualificationString)) {
                            etQualification.setError("Field can't be empty");
                            focusView = etQualification;
                            stopChecking = true;
                        }
                        if (!isDataValid(instituteString)) {
                            etInstitute.setError("Field can't be empty");
                            focusView = etInstitute;
                            stopChecking = true;
                        }
                        if (!isDataValid(universityString)) {
                            etUniversity.setError("Field can't be empty");
                            focusView = etUniversity;
                            stopChecking = true;
                        }
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                if (!isDataValid(percentage)) {
                                    etPercentage.setError("Field can't be empty");
                                    focusView = etPercentage;
                                    stopChecking = true;
                                }
                            } else {
                                if (!isDataValid(grade)) {
                                    etGradePoint.setError("Field can't be empty");
                                    focusView = etGradePoint;
                                    stopChecking = true;
                                }
                            }
                        }

                        if (!isDataValid(startingYearString)) {
                            etstartingYear.setError("Field can't be empty");
                            focusView = etstartingYear;
                            stopChecking = true;
                        }

                        if (!isDataValid(passingYearString)) {
                            etPassingYear.setError("Field can't be empty");
                            focusView = etPassingYear;
                            stopChecking = true;

                        }

                        if (!isDataValid(passingStatusString)) {
                            etPassingStatus.setError("Field can't be empty");
                            focusView = etPassingStatus;
                            stopChecking = true;
                        }
                        if (stopChecking) {
                            focusView.requestFocus();
                            return false;

                        } else {
                            return true;
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        educationDialog.dismiss();
                    }
                });
                educationDialog = educationDialogBuilder.create();
                educationDialog.setCanceledOnTouchOutside(false);
                educationDialog.show();
                break;


            case 2:
                etQualification.setText(educationList.get(position).getQualification());
                etInstitute.setText(educationList.get(position).getInstitute());
                etUniversity.setText(educationList.get(position).getUnicersity());

                etstartingYear.setText(educationList.get(position).getJoiningdate());
                etPassingYear.setText(educationList.get(position).getPassingyear());


                if (educationList.get(position).getPassingstatus().equals("0")) {
                    etPassingStatus.setText("On Going");
                } else {
                    etPassingStatus.setText("Graduate");
                }


                if (etPassingStatus.getText().toString().equals("On Going")) {
                    markLayout.setVisibility(View.GONE);
                } else {
                    if (educationList.get(position).getMarkin().equals("0")) {

                        percentageFlag.check(R.id.rb_edu_percentage);
                    } else {
                        percentageFlag.check(R.id.rb_edu_points);
                    }
                    if (educationList.get(position).getMarkin().equals("0")) {
                        etPercentage.setText(educationList.get(position).getPercentage());
                    } else {
                        etGradePoint.setText(educationList.get(position).getCgpa());
                    }

                }

                educationDialogBuilder.setView(educationDialogLayout);

                etPassingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String startingYear = etstartingYear.getText().toString();
                        etstartingYear.setError(null);
                        if (!isDataValid(startingYear)) {
                            etstartingYear.setError("fill this");
                        } else {
                            final String PassingStatus = etPassingStatus.getText().toString();
                            etPassingStatus.setError(null);
                            if (!isDataValid(PassingStatus)) {
                                etPassingStatus.setError("fill this");
                            } else if (PassingStatus.equals("On Going")) {
                                final int startYear = Integer.parseInt(startingYear);

                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);

                                // get application year range
                                picker.setMinValue(startYear);
                                picker.setMaxValue(startYear + 6);
                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }
                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();
                            } else {
                                int startYear = Integer.parseInt(startingYear);
                                AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                                startedDialog.setTitle("Select Passing Year");

                                View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                                final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                                picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                                // get application year range
                                picker.setMinValue(startYear);
                                picker.setMaxValue(currentYear);
                                picker.setValue(currentYear);
                                startedDialog.setView(view);
                                startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        etPassingYear.setText(String.valueOf(picker.getValue()));
                                    }
                                });
                                startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                startedDialog.show();

                            }
                        }
                    }

                });

                etstartingYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etPassingYear.setText("");
                        AlertDialog.Builder startedDialog = new AlertDialog.Builder(context);
                        startedDialog.setTitle("Select started Year");

                        View view = getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
                        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.np_year);
                        picker.setDescendantFocusability(NumberPicker.FOCUS_BEFORE_DESCENDANTS);
                        // get application year range
                        picker.setMinValue(Integer.parseInt(birthYear) + 15);
                        picker.setMaxValue(currentYear);


                        picker.setValue(currentYear);
                        startedDialog.setView(view);
                        startedDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                etstartingYear.setText(String.valueOf(picker.getValue()));
                            }

                        });
                        startedDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        startedDialog.show();
                    }
                });

                btnSave.setText("Save");

                // Updating education
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (ConnectivityReceiver.isConnected()) {
                            if (validateEducationForm()) {

                                String qualificationString = etQualification.getText().toString();
                                lookupLabel(educationList.get(position).getQualification(), "highest_qualification");

                                String passingStatusString = etPassingStatus.getText().toString();

                                String oldPassingStatusString;

                                if (educationList.get(position).getPassingstatus().equals("0")) {
                                    oldPassingStatusString = "On Going";
                                } else {
                                    oldPassingStatusString = "Graduate";
                                }


                                HashMap<String, String> hashMap = new HashMap<>();

                                hashMap.put("inicio_id", String.valueOf(inicioId));
                                hashMap.put("education_id", educationList.get(position).getId());
                                hashMap.put("edu_institute", etInstitute.getText().toString().trim());
                                hashMap.put("edu_qualification", qualificationString);
                                hashMap.put("edu_university", etUniversity.getText().toString().trim());
                                hashMap.put("edu_joining_date", etstartingYear.getText().toString().trim());
                                hashMap.put("edu_passing_year", etPassingYear.getText().toString().trim());
                                if (passingStatusString.equals(oldPassingStatusString)) {
                                    hashMap.put("edu_passing_status", educationList.get(position).getPassingstatus());
                                } else {
                                    hashMap.put("edu_passing_status", String.valueOf(mPassingStatusObj.getId()));
                                }

                                if (passingStatusString.equals("Graduate")) {
                                    if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                        hashMap.put("edu_mark_in", "0");
                                        hashMap.put("edu_cgpa", " ");
                                        hashMap.put("edu_percentage", etPercentage.getText().toString().trim());
                                    } else {
                                        hashMap.put("edu_mark_in", "1");
                                        hashMap.put("edu_cgpa", etGradePoint.getText().toString().trim());
                                        hashMap.put("edu_percentage", " ");
                                    }
                                } else {
                                    hashMap.put("edu_mark_in", "0");
                                    hashMap.put("edu_cgpa", " ");
                                    hashMap.put("edu_percentage", " ");
                                }

                                RetrofitManger retrofitManger = new RetrofitManger(context);
                                retrofitManger.doPost(hashMap, "http://203.0.113.10:9503/education_update", "REQUEST_INICIO_UPDATE_MORE_EDUCATION", requestCodeImage, NewProfileActivity.this);

                                educationDialog.dismiss();
                                educationList.clear();
                                showProgress();
                            } else {
                                Toast.makeText(NewProfileActivity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NewProfileActivity.this, "Sorry, No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                    private boolean validateEducationForm() {

                        String qualificationString = etQualification.getText().toString();
                        String instituteString = etInstitute.getText().toString();
                        String universityString = etUniversity.getText().toString();
                        String startingYearString = etstartingYear.getText().toString();
                        String passingYearString = etPassingYear.getText().toString();
                        String passingStatusString = etPassingStatus.getText().toString();

                        /*Percentage or Grade*/
                        View focusView = null;
                        String percentage = null;
                        String grade = null;
                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                percentage = etPercentage.getText().toString();
                            } else {
                                grade = etGradePoint.getText().toString();
                            }
                        }

                        // RESET ERRORS.
                        etQualification.setError(null);
                        etInstitute.setError(null);
                        etUniversity.setError(null);
                        etstartingYear.setError(null);
                        etPassingYear.setError(null);
                        etPassingStatus.setError(null);

                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                etPercentage.setError(null);
                            } else {
                                etGradePoint.setError(null);
                            }
                        }

                        boolean stopChecking = false;

                        if (!isDataValid(qualificationString)) {
                            etQualification.setError("Field can't be empty");
                            focusView = etQualification;
                            stopChecking = true;
                        }
                        if (!isDataValid(instituteString)) {
                            etInstitute.setError("Field can't be empty");
                            focusView = etInstitute;
                            stopChecking = true;
                        }
                        if (!isDataValid(universityString)) {
                            etUniversity.setError("Field can't be empty");
                            focusView = etUniversity;
                            stopChecking = true;
                        }
                        if (!isDataValid(startingYearString)) {
                            etstartingYear.setError("Field can't be empty");
                            focusView = etstartingYear;
                            stopChecking = true;
                        }
                        if (!isDataValid(passingYearString)) {
                            etPassingYear.setError("Field can't be empty");
                            focusView = etPassingYear;
                            stopChecking = true;
                        }

                        if (!isDataValid(passingStatusString)) {
                            etPassingStatus.setError("Field can't be empty");
                            focusView = etPassingStatus;
                            stopChecking = true;
                        }


                        if (passingStatusString.equals("Graduate")) {
                            if (percentageFlag.getCheckedRadioButtonId() == R.id.rb_edu_percentage) {
                                if (!isDataValid(percentage)) {
                                    etPercentage.setError("Field can't be empty");
                                    focusView = etPercentage;
                                    stopChecking = true;
                                }
                            } else {
                                if (!isDataValid(grade)) {
                                    etGradePoint.setError("Field can't be empty");
                                    focusView = etGradePoint;
                                    stopChecking = true;
                                }
                            }
                        }

                        if (stopChecking) {
                            focusView.requestFocus();
                            return false;
                        } else {
                            return true;
                        }
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        educationDialog.dismiss();
                    }
                });


                educationDialog = educationDialogBuilder.create();
                educationDialog.setCanceledOnTouchOutside(false);
                educationDialog.show();

                break;
        }
    }
}
