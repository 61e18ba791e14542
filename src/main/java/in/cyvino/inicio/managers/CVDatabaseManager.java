/*
 * Stores resume data for one or more profiles in a local SQLite database through Android's
 * SQLiteOpenHelper, using one users table and eleven section tables that each tag their rows with
 * a user_id. Section inserts, reads and the deleteAll helpers take the profile from the static
 * Const.profileId rather than from a parameter, so that field must hold the intended profile
 * before any of them run. getProfileList walks the users table and reassigns Const.profileId for
 * each row while it gathers contact details. Contact, career objective and declaration are read
 * back as one object each, while the other eight sections are read as lists.
 */
package in.cyvino.inicio.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.cyvino.inicio.Config.Const;
import in.cyvino.inicio.pojo.resume.Achievements;
import in.cyvino.inicio.pojo.resume.CareerObjective;
import in.cyvino.inicio.pojo.resume.ContactInformation;
import in.cyvino.inicio.pojo.resume.Declaration;
import in.cyvino.inicio.pojo.resume.EducationQualification;
import in.cyvino.inicio.pojo.resume.Hobby;
import in.cyvino.inicio.pojo.resume.Languages;
import in.cyvino.inicio.pojo.resume.ProjectDescription;
import in.cyvino.inicio.pojo.resume.References;
import in.cyvino.inicio.pojo.resume.Skills;
import in.cyvino.inicio.pojo.resume.WorkExperience;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The helper opens the database lazily: the first getReadableDatabase or getWritableDatabase call
 * creates or upgrades the file, and every public method here gets its database that way before
 * running its statement. No method begins an explicit transaction, so each insert, update or
 * delete commits on its own, and a multi-table delete that stops partway leaves the earlier tables
 * already changed.
 */
public class CVDatabaseManager extends SQLiteOpenHelper {
    /**
     * File name handed to SQLiteOpenHelper. Changing it makes the helper open a different, empty
     * database file, and the old file is left where it was.
     */
    private static final String DATABASE_NAME = "resumemaker";

    /**
     * Schema version kept in the database file. When a device holds a lower number, onUpgrade runs
     * and discards all stored data before rebuilding. Raising this value therefore wipes every
     * profile. A schema change also needs this raised, because onCreate only runs for a brand-new
     * file.
     */
    private static final int DATABASE_VERSION = 3;

    /*Table user*/
    private static final String TABLE_USERS = "users";
    /*Table Contact Info*/
    private static final String TABLE_CONTACTINFORMATION = "contactinformation";
    /*Table Career Objective*/
    private static final String TABLE_CAREEROBJECTIVE = "careerobjective";
    /*Table Education Qualification*/
    private static final String TABLE_EDUCATION = "education";
    /*Table Work Experience*/
    private static final String TABLE_WORKEXPERIENCE = "workexperience";
    /*Table Project Description*/
    private static final String TABLE_PROJECT = "projects";
    /*Table Skills*/
    private static final String TABLE_SKILLS = "skills";
    /*Table ACHIEVEMENTS*/
    private static final String TABLE_ACHIEVEMENTS = "achievements";
    /*Table Hobby*/
    private static final String TABLE_HOBBY = "hobby";
    /*Table Languages*/
    private static final String TABLE_LANGUAGES = "languages";
    /*Table REFERENCES*/
    private static final String TABLE_REFERENCES = "reference";
    /*Table DECLARATION*/
    private static final String TABLE_DECLARATION = "declaration";


    //common columns
    private static final String KEY_ID = "id";
    /**
     * Column in every section table that holds the users.id of the owning profile. It is a plain
     * INTEGER with no REFERENCES clause, so SQLite does not check it against the users table.
     */
    private static final String KEY_ID_USER = "user_id";
    /**
     * Shared by two tables. In users it holds the profile name, and in contactinformation it holds
     * the person's name. Different methods write the two columns, and nothing here keeps them in
     * step.
     */
    private static final String KEY_NAME = "name";
    /**
     * Set to getCurrentTimestamp text only by addProfile, updateProfile and the contact insert and
     * update methods. The other tables declare the column, but their insert methods never put it,
     * so it stays NULL in those rows.
     */
    private static final String KEY_CREATED_AT = "created_at";

    /*contact information table*/
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_PINCODE = "pincode";
    private static final String KEY_CITY = "city";
    private static final String KEY_STATE = "state";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_RELIGION = "religion";
    private static final String KEY_URL = "url";
    /**
     * Stored as an integer. getContactInformation reads it back as 0 when the stored value is 0
     * and as 1 for any other value.
     */
    private static final String KEY_GENDER = "gender";
    /**
     * Stored and read back as a plain integer, with no mapping applied in either direction.
     */
    private static final String KEY_MARITALSTATUS = "maritalstatus";
    /**
     * Declared DATETIME, but SQLite does not enforce declared types. The value is saved as given
     * and read back with getString.
     */
    private static final String KEY_DOB = "dob";
    /**
     * Only this column and email, phone and country from the contact row are copied into each
     * profile summary built by getProfileList.
     */
    private static final String KEY_PICTURE = "picture";
    private static final String KEY_SIGNATURE = "signature";

    /*career objective table*/
    private static final String KEY_CAREEROBJINFO = "careerobjinfo";
    /**
     * Integer kept beside the objective text. It is written on insert and update and returned
     * unchanged by getCareerObjective.
     */
    private static final String KEY_TAG = "tag";

    /*education info table*/
    private static final String KEY_INSTITUTE = "institute";
    private static final String KEY_QUALIFICATION = "qualification";
    private static final String KEY_UNIVERSITY = "university";
    /**
     * Stored next to the percentage text. Nothing in this class relates the flag to the value, so
     * both are saved and read back exactly as the caller supplies them.
     */
    private static final String KEY_PERCENTAGEFLAG = "percentageflag";
    private static final String KEY_PERCENTAGE = "percentage";
    /**
     * Same pattern as the percentage flag: the flag and passingyear are stored independently,
     * whatever either holds.
     */
    private static final String KEY_PASSINGYEARFLAG = "passingyearflag";
    private static final String KEY_PASSINGYEAR = "passingyear";

    /*work experience table*/
    private static final String KEY_COMPANYNAME = "companyname";
    private static final String KEY_JOBTITLE = "jobtitle";
    private static final String KEY_JOBDESCRIPTION = "jobdescription";
    /**
     * Saved as given. toyear is written whatever this flag holds, so an entry marked as current
     * can still carry an end year.
     */
    private static final String KEY_STILLFLAG = "stillflag";
    private static final String KEY_FROMYEAR = "fromyear";
    private static final String KEY_TOYEAR = "toyear";

    /*Project table*/
    private static final String KEY_PROJECTNAME = "projectname";
    private static final String KEY_PROJECTDETAIL = "projectdetails";
    private static final String KEY_ROLE = "role";
    private static final String KEY_DURATION = "duration";
    /**
     * Column text is totalmember. It is declared INTEGER, but getProjectDescription reads it with
     * getString.
     */
    private static final String KEY_TEMBMEMBER = "totalmember";

    /*Skills table*/
    private static final String KEY_SKILLTITLE = "skilltitle";
    private static final String KEY_SKILLDETAILS = "skilldetails";

    /*ACHIEVEMENTS table*/
    private static final String KEY_ACHIEVEMENTTITLE = "achivementtitle";
    private static final String KEY_ACHIEVEMENTDETAILS = "achivementdetails";

    /*Hobby table*/
    private static final String KEY_HOBBY = "hobby";

    /*Language table*/
    private static final String KEY_LANGUAGE = "languages";

    /*Reference table*/
    private static final String KEY_REFER_NAME = "refer_name";
    private static final String KEY_REFER_DESIGNATION = "refer_designation";
    private static final String KEY_REFER_ORGANIZATION = "refer_organization";
    private static final String KEY_REFER_EMAIL = "refer_email";
    private static final String KEY_REFER_PHONE = "refer_phone";

    /*Declaration table*/
    private static final String KEY_DECLARATION = "declaration";
    /**
     * Free-text date belonging to the declaration itself. It is separate from created_at, which
     * declaration inserts leave empty.
     */
    private static final String KEY_DATE = "date";
    private static final String KEY_PLACE = "place";

    // Table Create Statements
    private static final String DATABASE_CREATE_USER= "CREATE TABLE "
            + TABLE_USERS
            + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * Contact details for a profile. getContactInformation keeps only the last row it reads for a
     * user_id, so extra rows for the same profile stay stored but are never returned.
     */
    private static final String DATABASE_CREATE_CONTACT_INFO = "CREATE TABLE "
            + TABLE_CONTACTINFORMATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_NAME + " TEXT,"
            + KEY_PHONE + " TEXT,"
            + KEY_EMAIL + " TEXT,"
            + KEY_ADDRESS + " TEXT,"
            + KEY_PINCODE + " TEXT,"
            + KEY_CITY + " TEXT,"
            + KEY_STATE + " TEXT,"
            + KEY_COUNTRY + " TEXT,"
            + KEY_RELIGION + " TEXT,"
            + KEY_URL + " TEXT,"
            + KEY_GENDER + " INTEGER,"
            + KEY_MARITALSTATUS + " INTEGER,"
            + KEY_DOB + " DATETIME,"
            + KEY_PICTURE + " TEXT,"
            + KEY_SIGNATURE + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * One objective per profile is what the reader returns. getCareerObjective keeps only the last
     * matching row, so additional rows are stored but not returned.
     */
    private static final String DATABASE_CREATE_CAREER_OBJECTIVE = "CREATE TABLE "
            + TABLE_CAREEROBJECTIVE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_CAREEROBJINFO + " TEXT,"
            + KEY_TAG + " INTEGER,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * institute is declared INTEGER, yet it is written and read as a string. Under SQLite's
     * INTEGER affinity, text that looks like a whole number is stored as a number, and getString
     * turns it back into text when read.
     */
    private static final String DATABASE_CREATE_EDUCATION = "CREATE TABLE "
            + TABLE_EDUCATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_INSTITUTE + " INTEGER,"
            + KEY_QUALIFICATION + " TEXT,"
            + KEY_UNIVERSITY + " TEXT,"
            + KEY_PERCENTAGEFLAG + " INTEGER,"
            + KEY_PERCENTAGE + " TEXT,"
            + KEY_PASSINGYEARFLAG + " INTEGER,"
            + KEY_PASSINGYEAR + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * Several rows per profile are kept, one per job, and getWorkExperience returns all of them.
     */
    private static final String DATABASE_CREATE_WORKEXPERIENCE = "CREATE TABLE "
            + TABLE_WORKEXPERIENCE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_COMPANYNAME + " TEXT,"
            + KEY_JOBTITLE + " TEXT,"
            + KEY_JOBDESCRIPTION + " TEXT,"
            + KEY_STILLFLAG + " INTEGER,"
            + KEY_FROMYEAR + " TEXT,"
            + KEY_TOYEAR + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * totalmember has INTEGER affinity, so numeric input is stored as a number and returned as
     * text by getString.
     */
    private static final String DATABASE_CREATE_PROJECT = "CREATE TABLE "
            + TABLE_PROJECT + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_PROJECTNAME + " TEXT,"
            + KEY_PROJECTDETAIL + " TEXT,"
            + KEY_ROLE + " TEXT,"
            + KEY_DURATION + " TEXT,"
            + KEY_TEMBMEMBER + " INTEGER,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";
    /**
     * Simple title and details pairs. Any number of rows per profile is allowed.
     */
    private static final String DATABASE_CREATE_SKILLS = "CREATE TABLE "
            + TABLE_SKILLS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_SKILLTITLE + " TEXT,"
            + KEY_SKILLDETAILS + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * Same two-column shape as skills, read and written by the achievement methods.
     */
    private static final String DATABASE_CREATE_ACHIEVEMENTS = "CREATE TABLE "
            + TABLE_ACHIEVEMENTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_ACHIEVEMENTTITLE + " TEXT,"
            + KEY_ACHIEVEMENTDETAILS + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * The column shares its name with the table. SQLite accepts this, and queries here qualify
     * nothing, so both names must stay as they are.
     */
    private static final String DATABASE_CREATE_HOBBY = "CREATE TABLE "
            + TABLE_HOBBY + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_HOBBY + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * As with hobby, the single data column has the same name as its table.
     */
    private static final String DATABASE_CREATE_LANGUAGE = "CREATE TABLE "
            + TABLE_LANGUAGES + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_LANGUAGE + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * Five text fields per reference. Any number of references per profile is kept.
     */
    private static final String DATABASE_CREATE_REFERENCE = "CREATE TABLE "
            + TABLE_REFERENCES + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_REFER_NAME + " TEXT,"
            + KEY_REFER_DESIGNATION + " TEXT,"
            + KEY_REFER_ORGANIZATION + " TEXT,"
            + KEY_REFER_EMAIL + " TEXT,"
            + KEY_REFER_PHONE + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * One declaration per profile is what getDeclaration returns. date and place are plain TEXT,
     * not parsed.
     */
    private static final String DATABASE_CREATE_DECLARATION = "CREATE TABLE "
            + TABLE_DECLARATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ID_USER + " INTEGER,"
            + KEY_DECLARATION + " TEXT,"
            + KEY_DATE + " TEXT,"
            + KEY_PLACE + " TEXT,"
            + KEY_CREATED_AT + " DATETIME"
            + ")";

    /**
     * Only records the file name and version. Passing null for the cursor factory selects the
     * default cursors. No file is touched until the first database request, and that is where
     * onCreate or onUpgrade run.
     */
    public CVDatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created. It builds all twelve tables. The order
     * carries no dependency, because none of the statements declares a foreign key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(DATABASE_CREATE_USER);
        // Each statement here is a full CREATE TABLE without IF NOT EXISTS. It would fail if the
        // table already existed, which cannot happen on a new file or after onUpgrade's drops.
        db.execSQL(DATABASE_CREATE_CONTACT_INFO);
        db.execSQL(DATABASE_CREATE_CAREER_OBJECTIVE);
        db.execSQL(DATABASE_CREATE_EDUCATION);
        db.execSQL(DATABASE_CREATE_WORKEXPERIENCE);
        db.execSQL(DATABASE_CREATE_PROJECT);
        db.execSQL(DATABASE_CREATE_SKILLS);
        db.execSQL(DATABASE_CREATE_ACHIEVEMENTS);
        db.execSQL(DATABASE_CREATE_HOBBY);
        db.execSQL(DATABASE_CREATE_LANGUAGE);
        db.execSQL(DATABASE_CREATE_REFERENCE);
        db.execSQL(DATABASE_CREATE_DECLARATION);
    }

    /**
     * Ignores oldVersion and newVersion: any upgrade drops all twelve tables and rebuilds them
     * empty, so every profile and section row is lost. IF EXISTS keeps a drop from failing when a
     * table is already missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTINFORMATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAREEROBJECTIVE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EDUCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORKEXPERIENCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SKILLS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHIEVEMENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOBBY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFERENCES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DECLARATION);

        // Create tables again
        onCreate(db);

    }
    // ======================================================
    // create or read or update or delete
    // ------------------------------------------------------
    public long addProfile(String profilename) {
        // Creates the users row and returns the id SQLite assigns through the INTEGER PRIMARY KEY,
        // or -1 if the insert fails. Section rows are tied to this profile only when
        // Const.profileId holds this id at the time they are inserted.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, profilename);
        values.put(KEY_CREATED_AT, getCurrentTimestamp());

        // insert row
        return db.insert(TABLE_USERS, null, values);
    }

    /**
     * Builds one summary per users row. The id and name come from users. Email, phone, country and
     * picture come from that profile's contact row, fetched by setting Const.profileId and calling
     * getContactInformation. Profiles without a contact row get empty strings. For example, users
     * rows 1 and 2 with contact details only for 1 give two entries, the second with blank fields.
     * An empty users table gives an empty list.
     */
    public ArrayList<ContactInformation> getProfileList() {
        ArrayList<ContactInformation> profileList = new ArrayList<ContactInformation>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_USERS, null);

        if (cursor.moveToFirst()) {
            ContactInformation contactInformation = null;
            do {
                ContactInformation contactPoJO = new ContactInformation();
                contactInformation = new ContactInformation();
                // Must be set before getContactInformation, whose query reads this field. It is
                // not restored afterwards. After the loop it holds the last id read, 2 in the
                // example above, or its earlier value when users is empty.
                Const.profileId = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                contactInformation = getContactInformation();
                contactPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                contactPoJO.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                // null means the profile has no contactinformation row, which happens for any
                // profile created with addProfile before contact details are saved.
                if (contactInformation != null) {
                    contactPoJO.setEmail(contactInformation.getEmail());
                    contactPoJO.setPhone(contactInformation.getPhone());
                    contactPoJO.setCountry(contactInformation.getCountry());
                    contactPoJO.setPicture(contactInformation.getPicture());
                } else {
                    contactPoJO.setEmail("");
                    contactPoJO.setPhone("");
                    contactPoJO.setCountry("");
                    contactPoJO.setPicture("");

                }
                profileList.add(contactPoJO);
            } while (cursor.moveToNext());

        }
        // Closed only after the whole loop. The nested getContactInformation calls open and close
        // their own cursors on the same connection while this one is still open.
        cursor.close();
        return profileList;
    }

    /**
     * Renames the users row with the given id and resets created_at to now, so the column ends up
     * holding the time of the last rename. Returns the number of rows changed: 1 on success, or 0
     * when no row has that id.
     */
    public long updateProfile(long id,String profilename) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, profilename);
        values.put(KEY_CREATED_AT, getCurrentTimestamp());

        // update row
        return db.update(TABLE_USERS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Removes the users, contact, career objective and declaration rows by the id argument. The
     * other eight sections are cleared through the deleteAll helpers, which select rows with
     * Const.profileId. Those deletions therefore apply to whichever profile that field holds when
     * this runs.
     */
    public void deleteProfile(long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // delete row
        db.delete(TABLE_USERS, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});

        // Matching on user_id removes every row of the profile in these three tables, including
        // any extra copies that the single-object readers would not have returned.
        db.delete(TABLE_CONTACTINFORMATION, KEY_ID_USER + " = ?", new String[]{String.valueOf(id)});
        db.delete(TABLE_CAREEROBJECTIVE, KEY_ID_USER + " = ?", new String[]{String.valueOf(id)});
        db.delete(TABLE_DECLARATION, KEY_ID_USER + " = ?", new String[]{String.valueOf(id)});
        // Each helper below first runs its section's getter and then deletes by row id. That is
        // eight selects, plus one delete per row found.
        deleteAllEducationDetails();
        deleteAllWorkExperience();
        deleteAllProjectDescription();
        deleteAllSkills();
        deleteAllAchievements();
        deleteAllHobby();
        deleteAllLanguages();
        deleteAllReferences();
    }



    // ------------------------------------------------------
    // create
    // ------------------------------------------------------
    public long addContactInformation(ContactInformation contactInformation) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        // Always inserts a new row, even when the profile already has one. The reader then keeps
        // whichever row its query yields last. user_id comes from Const.profileId, any id on the
        // object is ignored, and SQLite assigns a new one. Returns that id, or -1 on failure.
        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_NAME, contactInformation.getName());
        values.put(KEY_PHONE, contactInformation.getPhone());
        values.put(KEY_EMAIL, contactInformation.getEmail());
        values.put(KEY_ADDRESS, contactInformation.getAddress());
        values.put(KEY_PINCODE, contactInformation.getPincode());
        values.put(KEY_CITY, contactInformation.getCity());
        values.put(KEY_STATE, contactInformation.getState());
        values.put(KEY_COUNTRY, contactInformation.getCountry());
        values.put(KEY_GENDER, contactInformation.getGender());
        values.put(KEY_MARITALSTATUS, contactInformation.getMaritalStatus());
        values.put(KEY_DOB, contactInformation.getDob());
        values.put(KEY_RELIGION, contactInformation.getReligion());
        values.put(KEY_URL, contactInformation.getUrl());
        values.put(KEY_PICTURE, contactInformation.getPicture());
        values.put(KEY_SIGNATURE, contactInformation.getSignature());
        values.put(KEY_CREATED_AT, getCurrentTimestamp());

        // insert row
        return db.insert(TABLE_CONTACTINFORMATION, null, values);
    }

    /**
     * The same insert as addContactInformation, except that religion and url are not put, so those
     * two columns stay NULL in the row it creates.
     */
    public long addContactInformation_old(ContactInformation contactInformation) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_NAME, contactInformation.getName());
        values.put(KEY_PHONE, contactInformation.getPhone());
        values.put(KEY_EMAIL, contactInformation.getEmail());
        values.put(KEY_ADDRESS, contactInformation.getAddress());
        values.put(KEY_PINCODE, contactInformation.getPincode());
        values.put(KEY_CITY, contactInformation.getCity());
        values.put(KEY_STATE, contactInformation.getState());
        values.put(KEY_COUNTRY, contactInformation.getCountry());
        values.put(KEY_GENDER, contactInformation.getGender());
        values.put(KEY_MARITALSTATUS, contactInformation.getMaritalStatus());
        values.put(KEY_DOB, contactInformation.getDob());
        values.put(KEY_PICTURE, contactInformation.getPicture());
        values.put(KEY_SIGNATURE, contactInformation.getSignature());
        values.put(KEY_CREATED_AT, getCurrentTimestamp());

        // insert row
        return db.insert(TABLE_CONTACTINFORMATION, null, values);
    }

    /**
     * created_at is not written. A second insert for the same profile keeps both rows, and
     * getCareerObjective then returns only the last one read.
     */
    public long addCareerObjective(CareerObjective careerObjective) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_CAREEROBJINFO, careerObjective.getCareer_obj_info());
        values.put(KEY_TAG, careerObjective.getTag());

        // insert row
        return db.insert(TABLE_CAREEROBJECTIVE, null, values);
    }

    /**
     * One row per qualification. Any number can exist per profile, and getEducationDetails returns
     * all of them. Returns the new row id or -1.
     */
    public long addEducationDetails(EducationQualification educationQualification) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_INSTITUTE, educationQualification.getInstitute());
        values.put(KEY_QUALIFICATION, educationQualification.getQualification());
        values.put(KEY_UNIVERSITY, educationQualification.getUniversity());
        values.put(KEY_PERCENTAGEFLAG, educationQualification.getPercentage_flag());
        values.put(KEY_PERCENTAGE, educationQualification.getPercentage());
        values.put(KEY_PASSINGYEARFLAG, educationQualification.getPassing_year_flag());
        values.put(KEY_PASSINGYEAR, educationQualification.getPassing_year());

        // insert row
        long educationid = db.insert(TABLE_EDUCATION, null, values);

        return educationid;
    }

    /**
     * Adds one job entry under Const.profileId. The still-working flag and both years are saved
     * exactly as supplied.
     */
    public long addWorkExperience(WorkExperience workExperience) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_COMPANYNAME, workExperience.getCompany_name());
        values.put(KEY_JOBTITLE, workExperience.getJob_title());
        values.put(KEY_JOBDESCRIPTION, workExperience.getJob_description());
        values.put(KEY_STILLFLAG, workExperience.getStill_work_flag());
        values.put(KEY_FROMYEAR, workExperience.getFrom_year());
        values.put(KEY_TOYEAR, workExperience.getTo_year());

        // insert row
        long workexperienceid = db.insert(TABLE_WORKEXPERIENCE, null, values);

        return workexperienceid;
    }

    /**
     * The team member value goes into an INTEGER-affinity column. A number stays numeric in
     * storage and comes back as text through getString.
     */
    public long addProjectDescription(ProjectDescription projectDescription) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_PROJECTNAME, projectDescription.getProject_name());
        values.put(KEY_PROJECTDETAIL, projectDescription.getProject_detail());
        values.put(KEY_ROLE, projectDescription.getRole());
        values.put(KEY_DURATION, projectDescription.getProject_duration());
        values.put(KEY_TEMBMEMBER, projectDescription.getTeam_member());

        // insert row
        long projectid = db.insert(TABLE_PROJECT, null, values);

        return projectid;
    }

    /**
     * Inserts under Const.profileId with no duplicate check, so repeating the same title creates a
     * second row.
     */
    public long addSkills(Skills skills) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_SKILLTITLE, skills.getSkill_title());
        values.put(KEY_SKILLDETAILS, skills.getSkill_detaile());

        // insert row
        return db.insert(TABLE_SKILLS, null, values);
    }

    /**
     * Like addSkills: a new row on every call, linked by Const.profileId.
     */
    public long addAchievements(Achievements achievements) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_ACHIEVEMENTTITLE, achievements.getAchievement_title());
        values.put(KEY_ACHIEVEMENTDETAILS, achievements.getAchievement_detail());

        // insert row
        return db.insert(TABLE_ACHIEVEMENTS, null, values);
    }

    /**
     * Single-field insert. The hobby text is stored as given.
     */
    public long addHobby(Hobby hobby) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_HOBBY, hobby.getHobby());

        // insert row
        return db.insert(TABLE_HOBBY, null, values);
    }

    /**
     * Single-field insert under Const.profileId. Duplicates are stored as separate rows.
     */
    public long addLanguages(Languages languages) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_LANGUAGE, languages.getLanguage());

        // insert row
        return db.insert(TABLE_LANGUAGES, null, values);
    }

    /**
     * Five text fields plus user_id. No uniqueness is enforced on name or email.
     */
    public long addReferences(References references) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_REFER_NAME, references.getRefer_name());
        values.put(KEY_REFER_DESIGNATION, references.getRefer_designation());
        values.put(KEY_REFER_ORGANIZATION, references.getRefer_organization());
        values.put(KEY_REFER_EMAIL, references.getRefer_email());
        values.put(KEY_REFER_PHONE, references.getRefer_phone());

        // insert row
        return db.insert(TABLE_REFERENCES, null, values);
    }

    /**
     * Adds a row even if the profile already has a declaration. getDeclaration then returns only
     * the last row read.
     */
    public long addDeclaration(Declaration declaration) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_DECLARATION, declaration.getDeclaration());
        values.put(KEY_DATE, declaration.getDate());
        values.put(KEY_PLACE, declaration.getPlace());

        // insert row
        return db.insert(TABLE_DECLARATION, null, values);
    }

    // ======================================================
    // Read Operation
    // ------------------------------------------------------
    public ContactInformation getContactInformation() {
        // The profile filter is built by concatenating Const.profileId into the SQL text. Each
        // matching row replaces contactPoJO, so with several rows the last one read is returned.
        // With none, null is returned. created_at is not copied into the object.
        ContactInformation contactPoJO = null;
        String query = "SELECT * FROM " + TABLE_CONTACTINFORMATION + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                contactPoJO = new ContactInformation();
                contactPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                contactPoJO.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                contactPoJO.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                contactPoJO.setPhone(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
                contactPoJO.setAddress(cursor.getString(cursor.getColumnIndex(KEY_ADDRESS)));
                contactPoJO.setDob(cursor.getString(cursor.getColumnIndex(KEY_DOB)));
                contactPoJO.setMaritalStatus(cursor.getInt(cursor.getColumnIndex(KEY_MARITALSTATUS)));
                contactPoJO.setCity(cursor.getString(cursor.getColumnIndex(KEY_CITY)));
                contactPoJO.setState(cursor.getString(cursor.getColumnIndex(KEY_STATE)));
                contactPoJO.setReligion(cursor.getString(cursor.getColumnIndex(KEY_RELIGION)));
                contactPoJO.setUrl(cursor.getString(cursor.getColumnIndex(KEY_URL)));
                contactPoJO.setCountry(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY)));
                contactPoJO.setPincode(cursor.getString(cursor.getColumnIndex(KEY_PINCODE)));
                contactPoJO.setPicture(cursor.getString(cursor.getColumnIndex(KEY_PICTURE)));
                contactPoJO.setSignature(cursor.getString(cursor.getColumnIndex(KEY_SIGNATURE)));

                // Normalises gender: 0 stays 0, and any other stored value, for example 2, is
                // returned as 1.
                if(cursor.getInt(cursor.getColumnIndex(KEY_GENDER))==0){
                    contactPoJO.setGender(0);
                }else{
                    contactPoJO.setGender(1);
                }
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return contactPoJO;
    }

    /**
     * Same last-row pattern as getContactInformation. Returns null when the profile has no
     * objective row, so callers must check for null before use.
     */
    public CareerObjective getCareerObjective() {
        CareerObjective careerObjectivePoJO = null;
        String query = "SELECT * FROM " + TABLE_CAREEROBJECTIVE + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                careerObjectivePoJO = new CareerObjective();
                careerObjectivePoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                careerObjectivePoJO.setCareer_obj_info(cursor.getString(cursor.getColumnIndex(KEY_CAREEROBJINFO)));
                careerObjectivePoJO.setTag(cursor.getInt(cursor.getColumnIndex(KEY_TAG)));

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return careerObjectivePoJO;
    }

    /**
     * Returns an empty list, never null, when nothing matches. Rows arrive in whatever order
     * SQLite yields them, because the query has no ORDER BY.
     */
    public ArrayList<EducationQualification> getEducationDetails() {
        ArrayList<EducationQualification> educationList = new ArrayList<>() ;
        String query = "SELECT * FROM " + TABLE_EDUCATION + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                EducationQualification educationPoJO = new EducationQualification();
                educationPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                educationPoJO.setInstitute(cursor.getString(cursor.getColumnIndex(KEY_INSTITUTE)));
                educationPoJO.setQualification(cursor.getString(cursor.getColumnIndex(KEY_QUALIFICATION)));
                educationPoJO.setUniversity(cursor.getString(cursor.getColumnIndex(KEY_UNIVERSITY)));
                educationPoJO.setPercentage_flag(cursor.getInt(cursor.getColumnIndex(KEY_PERCENTAGEFLAG)));
                educationPoJO.setPercentage(cursor.getString(cursor.getColumnIndex(KEY_PERCENTAGE)));
                educationPoJO.setPassing_year_flag(cursor.getInt(cursor.getColumnIndex(KEY_PASSINGYEARFLAG)));
                educationPoJO.setPassing_year(cursor.getString(cursor.getColumnIndex(KEY_PASSINGYEAR)));

                educationList.add(educationPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return educationList;
    }

    /**
     * Same shape as getEducationDetails: an empty list when the profile has no jobs, otherwise one
     * object per row with its row id.
     */
    public ArrayList<WorkExperience> getWorkExperience() {
        ArrayList<WorkExperience> workExperienceList = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_WORKEXPERIENCE + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                WorkExperience workExperiencePoJO = new WorkExperience();
                workExperiencePoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                workExperiencePoJO.setCompany_name(cursor.getString(cursor.getColumnIndex(KEY_COMPANYNAME)));
                workExperiencePoJO.setJob_title(cursor.getString(cursor.getColumnIndex(KEY_JOBTITLE)));
                workExperiencePoJO.setJob_description(cursor.getString(cursor.getColumnIndex(KEY_JOBDESCRIPTION)));
                // The stored integer flag is copied straight through, so whatever value was saved
                // is what comes back.
                workExperiencePoJO.setStill_work__flag(cursor.getInt(cursor.getColumnIndex(KEY_STILLFLAG)));
                workExperiencePoJO.setFrom_year(cursor.getString(cursor.getColumnIndex(KEY_FROMYEAR)));
                workExperiencePoJO.setTo_year(cursor.getString(cursor.getColumnIndex(KEY_TOYEAR)));

                workExperienceList.add(workExperiencePoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return workExperienceList;
    }

    /**
     * One ProjectDescription per matching row, with the row id kept so later updates and deletes
     * can target it.
     */
    public ArrayList<ProjectDescription> getProjectDescription() {
        ArrayList<ProjectDescription> projectDescriptionList = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_PROJECT + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                ProjectDescription projectPoJO = new ProjectDescription();
                projectPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                projectPoJO.setProject_name(cursor.getString(cursor.getColumnIndex(KEY_PROJECTNAME)));
                projectPoJO.setProject_detail(cursor.getString(cursor.getColumnIndex(KEY_PROJECTDETAIL)));
                projectPoJO.setRole(cursor.getString(cursor.getColumnIndex(KEY_ROLE)));
                projectPoJO.setProject_duration(cursor.getString(cursor.getColumnIndex(KEY_DURATION)));
                // totalmember is read as text even though its column is INTEGER. A stored number
                // such as 4 comes back as "4".
                projectPoJO.setTeam_member(cursor.getString(cursor.getColumnIndex(KEY_TEMBMEMBER)));
                projectDescriptionList.add(projectPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return projectDescriptionList;
    }

    /**
     * Lists the current profile's skills. Each object keeps its row id, which updateSkills and
     * deleteSkills match on.
     */
    public ArrayList<Skills> getSkills() {
        ArrayList<Skills> skillsList = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_SKILLS + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Skills skillsPoJO = new Skills();
                skillsPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                skillsPoJO.setSkill_title(cursor.getString(cursor.getColumnIndex(KEY_SKILLTITLE)));
                skillsPoJO.setSkill_detaile(cursor.getString(cursor.getColumnIndex(KEY_SKILLDETAILS)));
                skillsList.add(skillsPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return skillsList;
    }

    /**
     * Same read pattern. An empty list means no achievement rows for Const.profileId.
     */
    public ArrayList<Achievements> getAchievements() {
        ArrayList<Achievements> achievementsList = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_ACHIEVEMENTS + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Achievements achievementsPoJO = new Achievements();
                achievementsPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                achievementsPoJO.setAchievement_title(cursor.getString(cursor.getColumnIndex(KEY_ACHIEVEMENTTITLE)));
                achievementsPoJO.setAchievement_detail(cursor.getString(cursor.getColumnIndex(KEY_ACHIEVEMENTDETAILS)));
                achievementsList.add(achievementsPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return achievementsList;
    }

    /**
     * Returns every hobby row of the profile. An empty list means none were found.
     */
    public ArrayList<Hobby> getHobby() {
        ArrayList<Hobby> hobbyList = new ArrayList<>();

        String query = "SELECT * FROM " + TABLE_HOBBY + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Hobby hobbyPoJO = new Hobby();
                hobbyPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                hobbyPoJO.setHobby(cursor.getString(cursor.getColumnIndex(KEY_HOBBY)));
                hobbyList.add(hobbyPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return hobbyList;
    }

    /**
     * Returns every language row of the profile, in unspecified order.
     */
    public ArrayList<Languages> getLanguages() {
        ArrayList<Languages> languagesList = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_LANGUAGES + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Languages languagesPoJO = new Languages();
                languagesPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                languagesPoJO.setLanguage(cursor.getString(cursor.getColumnIndex(KEY_LANGUAGE)));
                languagesList.add(languagesPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return languagesList;
    }

    /**
     * Copies all five reference fields and the row id. deleteAllReferences relies on these ids to
     * remove each row.
     */
    public ArrayList<References> getReferences() {
        ArrayList<References> referencesList = new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_REFERENCES + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        Cursor cursor = this.getWritableDatabase().rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                References referencesPoJO = new References();
                referencesPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                referencesPoJO.setRefer_name(cursor.getString(cursor.getColumnIndex(KEY_REFER_NAME)));
                referencesPoJO.setRefer_designation(cursor.getString(cursor.getColumnIndex(KEY_REFER_DESIGNATION)));
                referencesPoJO.setRefer_organization(cursor.getString(cursor.getColumnIndex(KEY_REFER_ORGANIZATION)));
                referencesPoJO.setRefer_email(cursor.getString(cursor.getColumnIndex(KEY_REFER_EMAIL)));
                referencesPoJO.setRefer_phone(cursor.getString(cursor.getColumnIndex(KEY_REFER_PHONE)));
                referencesList.add(referencesPoJO);

            }
            while (cursor.moveToNext());
        }

        cursor.close();
        return referencesList;
    }

    /**
     * Returns the last declaration row read for Const.profileId, or null when the profile has
     * none.
     */
    public Declaration getDeclaration() {
        Declaration declarationPoJO = null;
        String query = "SELECT * FROM " + TABLE_DECLARATION + " WHERE " + KEY_ID_USER + " = " + Const.profileId;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                declarationPoJO = new Declaration();
                declarationPoJO.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                declarationPoJO.setDeclaration(cursor.getString(cursor.getColumnIndex(KEY_DECLARATION)));
                declarationPoJO.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                declarationPoJO.setPlace(cursor.getString(cursor.getColumnIndex(KEY_PLACE)));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return declarationPoJO;
    }

    // ------------------------------------------------------
    // Update
    // ------------------------------------------------------

    public int updateContactInformation(ContactInformation contactInformation) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        // Matches on the row's own id from contactInformation.getId(), not on user_id, and
        // rewrites user_id to Const.profileId. If that field has changed since the row was added,
        // the row moves to the current profile. created_at is reset to now. Returns the number of
        // rows changed, 0 when the id matches nothing.
        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_NAME, contactInformation.getName());
        values.put(KEY_PHONE, contactInformation.getPhone());
        values.put(KEY_EMAIL, contactInformation.getEmail());
        values.put(KEY_ADDRESS, contactInformation.getAddress());
        values.put(KEY_PINCODE, contactInformation.getPincode());
        values.put(KEY_CITY, contactInformation.getCity());
        values.put(KEY_STATE, contactInformation.getState());
        values.put(KEY_COUNTRY, contactInformation.getCountry());
        values.put(KEY_GENDER, contactInformation.getGender());
        values.put(KEY_MARITALSTATUS, contactInformation.getMaritalStatus());
        values.put(KEY_RELIGION, contactInformation.getReligion());
        values.put(KEY_URL, contactInformation.getUrl());
        values.put(KEY_DOB, contactInformation.getDob());
        values.put(KEY_PICTURE, contactInformation.getPicture());
        values.put(KEY_SIGNATURE, contactInformation.getSignature());
        values.put(KEY_CREATED_AT, getCurrentTimestamp());

        // update row
        return db.update(TABLE_CONTACTINFORMATION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(contactInformation.getId())});
    }

    /**
     * The int row count from update is widened to long. user_id, text and tag are all overwritten
     * by the object's values.
     */
    public long updateCareerObjective(CareerObjective careerObjective) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_CAREEROBJINFO, careerObjective.getCareer_obj_info());
        values.put(KEY_TAG, careerObjective.getTag());

        // update row
        return db.update(TABLE_CAREEROBJECTIVE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(careerObjective.getId())});
    }

    /**
     * Replaces every stored field of the row whose id the object carries, including user_id, which
     * takes Const.profileId.
     */
    public long updateEducationDetails(EducationQualification educationQualification) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_INSTITUTE, educationQualification.getInstitute());
        values.put(KEY_QUALIFICATION, educationQualification.getQualification());
        values.put(KEY_UNIVERSITY, educationQualification.getUniversity());
        values.put(KEY_PERCENTAGEFLAG, educationQualification.getPercentage_flag());
        values.put(KEY_PERCENTAGE, educationQualification.getPercentage());
        values.put(KEY_PASSINGYEARFLAG, educationQualification.getPassing_year_flag());
        values.put(KEY_PASSINGYEAR, educationQualification.getPassing_year());

        // update row
        return db.update(TABLE_EDUCATION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(educationQualification.getId())});
    }

    /**
     * Overwrites the whole job row by id. The flag and both years are replaced together.
     */
    public long updateWorkExperience(WorkExperience workExperience) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_COMPANYNAME, workExperience.getCompany_name());
        values.put(KEY_JOBTITLE, workExperience.getJob_title());
        values.put(KEY_JOBDESCRIPTION, workExperience.getJob_description());
        values.put(KEY_STILLFLAG, workExperience.getStill_work_flag());
        values.put(KEY_FROMYEAR, workExperience.getFrom_year());
        values.put(KEY_TOYEAR, workExperience.getTo_year());

        // update row
        return db.update(TABLE_WORKEXPERIENCE, values, KEY_ID + " = ?",
                new String[]{String.valueOf(workExperience.getId())});
    }

    /**
     * Matches by row id and rewrites all project fields plus user_id. Returns 1 when the row
     * exists, otherwise 0.
     */
    public long updateProjectDescription(ProjectDescription projectDescription) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_PROJECTNAME, projectDescription.getProject_name());
        values.put(KEY_PROJECTDETAIL, projectDescription.getProject_detail());
        values.put(KEY_ROLE, projectDescription.getRole());
        values.put(KEY_DURATION, projectDescription.getProject_duration());
        values.put(KEY_TEMBMEMBER, projectDescription.getTeam_member());

        // update row
        return db.update(TABLE_PROJECT, values, KEY_ID + " = ?",
                new String[]{String.valueOf(projectDescription.getId())});
    }

    /**
     * Rewrites title, details and user_id for the skill with the object's id.
     */
    public long updateSkills(Skills skills) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_SKILLTITLE, skills.getSkill_title());
        values.put(KEY_SKILLDETAILS, skills.getSkill_detaile());

        // update row
        return db.update(TABLE_SKILLS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(skills.getId())});
    }

    /**
     * Same by-id update. Both text fields and user_id are replaced.
     */
    public long updateAchievements(Achievements achievements) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_ACHIEVEMENTTITLE, achievements.getAchievement_title());
        values.put(KEY_ACHIEVEMENTDETAILS, achievements.getAchievement_detail());

        // update row
        return db.update(TABLE_ACHIEVEMENTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(achievements.getId())});
    }

    /**
     * Single-field update by row id, which also reassigns user_id to Const.profileId.
     */
    public long updateHobby(Hobby hobby) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_HOBBY, hobby.getHobby());

        // update row
        return db.update(TABLE_HOBBY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(hobby.getId())});
    }

    /**
     * Updates the language text and user_id of the row with the object's id.
     */
    public long updateLanguages(Languages languages) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_LANGUAGE, languages.getLanguage());

        // update row
        return db.update(TABLE_LANGUAGES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(languages.getId())});
    }

    /**
     * All five reference fields and user_id are replaced for the row with the object's id.
     */
    public long updateReferences(References references) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_USER, Const.profileId);
        values.put(KEY_REFER_NAME, references.getRefer_name());
        values.put(KEY_REFER_DESIGNATION, references.getRefer_designation());
        values.put(KEY_REFER_ORGANIZATION, references.getRefer_organization());
        values.put(KEY_REFER_EMAIL, references.getRefer_email());
        values.put(KEY_REFER_PHONE, references.getRefer_phone());

        // update row
        return db.update(TABLE_REFERENCES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(references.getId())});
    }

    /**
     * Unlike the other update methods, this one does not put user_id, so the row keeps the profile
     * it was inserted under, whatever Const.profileId holds now.
     */
    public long updateDeclaration(Declaration declaration) {
        // initialize db
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DECLARATION, declaration.getDeclaration());
        values.put(KEY_DATE, declaration.getDate());
        values.put(KEY_PLACE, declaration.getPlace());

        // update row
        return db.update(TABLE_DECLARATION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(declaration.getId())});
    }

    //  Delete
    public void deleteContactInformation(long contact_info_id) {
        // Deletes by the row's own id, not by profile. An id with no row deletes nothing and
        // raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTINFORMATION, KEY_ID + " = ?", new String[]{String.valueOf(contact_info_id)});
    }

    /**
     * Removes a single objective row by id. Any other rows for the profile stay.
     */
    public void deleteCareerObjective(long career_objective_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CAREEROBJECTIVE, KEY_ID + " = ?", new String[]{String.valueOf(career_objective_id)});
    }

    /**
     * Removes one qualification by its row id. The rest of the profile's list is untouched.
     */
    public void deleteEducationDetails(long educationinfo_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_EDUCATION, KEY_ID + " = ?", new String[]{String.valueOf(educationinfo_id)});
    }

    /**
     * Row-id delete. It does not look at user_id, so the row is removed whichever profile owns it.
     */
    public void deleteWorkExperience(long workexperience_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_WORKEXPERIENCE, KEY_ID + " = ?", new String[]{String.valueOf(workexperience_id)});
    }

    /**
     * Removes one project row by id, with no profile check.
     */
    public void deleteProjectDescription(long project_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROJECT, KEY_ID + " = ?", new String[]{String.valueOf(project_id)});
    }

    /**
     * Single-row delete by id. A missing id is silently ignored.
     */
    public void deleteSkills(long skill_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SKILLS, KEY_ID + " = ?", new String[]{String.valueOf(skill_id)});
    }

    /**
     * Removes one achievement by id, regardless of profile.
     */
    public void deleteAchievements(long achievement_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ACHIEVEMENTS, KEY_ID + " = ?", new String[]{String.valueOf(achievement_id)});
    }

    /**
     * Single-row delete by hobby id.
     */
    public void deleteHobby(long hobby_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HOBBY, KEY_ID + " = ?", new String[]{String.valueOf(hobby_id)});
    }

    /**
     * Removes one language row by id. No error is raised if the id is absent.
     */
    public void deleteLanguages(long language_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_LANGUAGES, KEY_ID + " = ?", new String[]{String.valueOf(language_id)});
    }

    /**
     * Removes one reference by id, regardless of profile.
     */
    public void deleteReferences(long reference_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_REFERENCES, KEY_ID + " = ?", new String[]{String.valueOf(reference_id)});
    }

    /**
     * Removes one declaration row by id. Other declaration rows of the same profile, if any,
     * remain.
     */
    public void deleteDeclaration(long declaration_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DECLARATION, KEY_ID + " = ?", new String[]{String.valueOf(declaration_id)});
    }

    //delete all data
    public void deleteAllEducationDetails(){
        // Reads the current profile's rows through getEducationDetails, then deletes them one at a
        // time by id. With three rows that is one select followed by three separate delete
        // statements. With none, the loop never runs.
        ArrayList<EducationQualification> educationQualifications = new ArrayList<>();
        educationQualifications.addAll(getEducationDetails());
        for(int i=0;i<educationQualifications.size();i++){
            // After the first call, getWritableDatabase hands back the helper's already-open
            // database, so asking again on each pass does not reopen the file.
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_EDUCATION, KEY_ID + " = ?", new String[]{String.valueOf(educationQualifications.get(i).getId())});
        }
    }

    /**
     * Same read-then-delete pattern as deleteAllEducationDetails. getWorkExperience scopes it to
     * Const.profileId.
     */
    public void deleteAllWorkExperience(){
        ArrayList<WorkExperience> workExperiences = new ArrayList<>();
        workExperiences.addAll(getWorkExperience());
        for(int i=0;i<workExperiences.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_WORKEXPERIENCE, KEY_ID + " = ?", new String[]{String.valueOf(workExperiences.get(i).getId())});
        }
    }
    /**
     * Collects the profile's projects first and then deletes each by id. Rows added between the
     * read and the deletes are not removed.
     */
    public void deleteAllProjectDescription(){
        ArrayList<ProjectDescription> projectDescriptions = new ArrayList<ProjectDescription>();
        projectDescriptions.addAll(getProjectDescription());
        for(int i=0;i<projectDescriptions.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_PROJECT, KEY_ID + " = ?", new String[]{String.valueOf(projectDescriptions.get(i).getId())});
        }
    }

    /**
     * Skills of the profile in Const.profileId are listed and then deleted one by one.
     */
    public void deleteAllSkills(){
        ArrayList<Skills> skills = new ArrayList<Skills>();
        skills.addAll(getSkills());
        for(int i=0;i<skills.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_SKILLS, KEY_ID + " = ?", new String[]{String.valueOf(skills.get(i).getId())});
        }
    }

    /**
     * Deletes each achievement returned by getAchievements, so only the current profile's rows go.
     */
    public void deleteAllAchievements(){
        ArrayList<Achievements> achievements = new ArrayList<Achievements>();
        achievements.addAll(getAchievements());
        for(int i=0;i<achievements.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_ACHIEVEMENTS, KEY_ID + " = ?", new String[]{String.valueOf(achievements.get(i).getId())});
        }
    }

    /**
     * Removes every hobby row that getHobby returns for Const.profileId.
     */
    public void deleteAllHobby(){
        ArrayList<Hobby> hobbyArrayList = new ArrayList<Hobby>();
        hobbyArrayList.addAll(getHobby());
        for(int i=0;i<hobbyArrayList.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_HOBBY, KEY_ID + " = ?", new String[]{String.valueOf(hobbyArrayList.get(i).getId())});
        }
    }

    /**
     * Same pattern for languages: one select, then one delete per row found.
     */
    public void deleteAllLanguages(){
        ArrayList<Languages> arrayList = new ArrayList<Languages>();
        arrayList.addAll(getLanguages());
        for(int i=0;i<arrayList.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_LANGUAGES, KEY_ID + " = ?", new String[]{String.valueOf(arrayList.get(i).getId())});
        }
    }

    /**
     * Clears the current profile's references by deleting each listed id in turn.
     */
    public void deleteAllReferences(){
        ArrayList<References> arrayList = new ArrayList<References>();
        arrayList.addAll(getReferences());
        for(int i=0;i<arrayList.size();i++){
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(TABLE_REFERENCES, KEY_ID + " = ?", new String[]{String.valueOf(arrayList.get(i).getId())});
        }
    }


    // get timestamp
    private String getCurrentTimestamp(){
        // Formats the device's current time as year-month-day followed by 24-hour time to the
        // second, in the default time zone. A new SimpleDateFormat is built on every call, so no
        // formatter instance is shared between calls or threads.
        String dateFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return dateFormat1.format(new Date());
    }

    //    close sqlite database
    public void closeDB() {
        // getReadableDatabase opens the database if no connection is cached, so calling this when
        // nothing is open opens the file only to close it. Any later method here reopens it
        // through getReadableDatabase or getWritableDatabase.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
