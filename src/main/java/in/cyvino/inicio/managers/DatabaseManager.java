/*
 * Owns the app's SQLite database and its three tables: viewed products, notifications and exam
 * questions. Each method opens the database through the helper, runs one insert, update, delete or
 * query, and returns the row id, affected count, row count or mapped objects. Exam scoring works
 * by storing questions with their correct answer, writing the user's choice into user_answer
 * through updateAnswer, and then counting rows by comparing the two columns. Timestamps come from
 * currentTimestamp so that text ordering on created_at matches time order.
 */
package in.cyvino.inicio.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import in.cyvino.inicio.pojo.ItemProduct;
import in.cyvino.inicio.view.inicioexam.models.QuestionPOJO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "db_ait_basic_app";
    // Table names
    private static final String TABLE_QUESTIONS = "tb_questions";
    private static final String TABLE_PRODUCT_VIEW = "tb_productview";
    private static final String TABLE_NOTIFICATION = "tb_notification";
    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 6;

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: getQuestion reads the questions table by position, so the same
        // care applies to any table read with numeric indexes.
        String CREATE_PRODUCT_VIEW_INFO = "CREATE TABLE " + TABLE_PRODUCT_VIEW + "(" + "id INTEGER PRIMARY KEY," + "product_id TEXT," + "product_name TEXT," + "product_domain TEXT," + "product_domain_id INTEGER," + "product_image TEXT," + "product_description TEXT," + "product_type INTEGER," + "product_year TEXT," + "product_item INTEGER," + "created_at DATETIME" + ")";

        String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION + "(" + "id INTEGER PRIMARY KEY," + "noti_title TEXT," + "noti_message TEXT," + "type TEXT," + "created_at DATETIME" + ")";

        // Order here defines the positions getQuestion uses: 0 id, 1 id_question, 2 question, 3 to
        // 7 options one to five, then category_id, answer and user_answer.
        String CREATE_TABLE_QUESTIONS = "CREATE TABLE " + TABLE_QUESTIONS + "(" + "id INTEGER PRIMARY KEY," + "id_question INTEGER," + "question TEXT," + "option_one TEXT," + "option_two TEXT," + "option_three TEXT," + "option_four TEXT,"
                + "option_five TEXT,"
                + "category_id TEXT," + "answer INTEGER," + "user_answer INTEGER" + ")";


        db.execSQL(CREATE_PRODUCT_VIEW_INFO);

        db.execSQL(CREATE_TABLE_NOTIFICATION);

        db.execSQL(CREATE_TABLE_QUESTIONS);

    }

    /**
     * Any version change, for example from 5 to 6, drops all three tables and recreates them
     * empty, so stored notifications, product views and questions are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_VIEW);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);

        onCreate(db);

    }

    /**
     * The yyyy-MM-dd HH:mm:ss pattern puts the largest unit first, so "2 9:00" style fields
     * compare correctly as text, which the ORDER BY created_at in getProductViewInfo depends on.
     */
    private String currentTimestamp() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(new Date());

    }

    /**
     * The row id is assigned by SQLite and only logged; insert returns -1 on failure, which is
     * logged the same way.
     */
    public void addNotification(String title, String message, String type) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("noti_title", title);
        values.put("noti_message", message);
        values.put("type", type);
        values.put("created_at", currentTimestamp());

        // Inserting row
        long id = db.insert(TABLE_NOTIFICATION, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New noti inserted into sqlite: " + id);

    }

    /**
     * Returns the new row id, or -1 if the insert fails. Each call adds a fresh row, so viewing
     * the same product twice stores two rows.
     */
    public long addProductViewCount(ItemProduct itemProduct) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("product_id", itemProduct.getId());
        values.put("product_name", itemProduct.getName());
        values.put("product_domain", itemProduct.getDomain());
        values.put("product_domain_id", itemProduct.getDomainId());
        values.put("product_image", itemProduct.getImage());
        values.put("product_description", itemProduct.getDescription());
        values.put("product_type", itemProduct.getType());
        values.put("product_year", itemProduct.getYear());
        values.put("product_item", itemProduct.getCode());
        values.put("created_at", currentTimestamp());

        // Inserting row
        return db.insert(TABLE_PRODUCT_VIEW, null, values);

    }

    /**
     * user_answer is not set, so a new question starts with NULL there until updateAnswer writes
     * it.
     */
    public void addQuestions(QuestionPOJO questionPOJO) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("id_question", questionPOJO.getIdQuestion());
        values.put("question", questionPOJO.getQuestion());
        values.put("option_one", questionPOJO.getOptionOne());
        values.put("option_two", questionPOJO.getOptionTwo());
        values.put("option_three", questionPOJO.getOptionThree());
        values.put("option_four", questionPOJO.getOptionFour());
        values.put("option_five", questionPOJO.getOptionFive());
        values.put("category_id", questionPOJO.getCategoryId());
        values.put("answer", questionPOJO.getAnswer());

        // Inserting row
        long id = db.insert(TABLE_QUESTIONS, null, values);
        db.close(); // Closing database connection

        Log.d(TAG, "New Question inserted into sqlite: " + id);

    }

    /**
     * Removes every question row; the table itself stays.
     */
    public void deleteQuestions() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_QUESTIONS, null, null);
        db.close();

        Log.d(TAG, "Deleted all user info from sqlite");

    }

    /**
     * Counts rows where the stored choice equals the correct answer. Rows with user_answer still
     * NULL drop out, because comparing with NULL is never true in SQL.
     */
    public int getCorrectAnswer() {

        QuestionPOJO pojo = new QuestionPOJO();

        String countQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE user_answer = answer;";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int correctAnswerTotal = cursor.getCount();
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching correct answer count from Sqlite: " + pojo.getId());

        return correctAnswerTotal;
    }

    /**
     * Same count as getCorrectAnswer restricted to one category, with the category bound as a
     * parameter instead of concatenated.
     */
    public int getCorrectAnswerByCategory(String categoryId) {

        QuestionPOJO pojo = new QuestionPOJO();

        String countQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE user_answer = answer AND category_id = ?;";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(categoryId)});

        int correctAnswerTotal = cursor.getCount();
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching correct answer count from Sqlite: " + pojo.getId());

        return correctAnswerTotal;
    }

    /**
     * Returns notifications whose type contains the given text anywhere, newest id first, each as
     * a map with keys title, message, date and id; no match gives an empty list.
     */
    public List<HashMap<String, String>> getNotification(String type) {

        List<HashMap<String, String>> notificationList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATION + " WHERE type LIKE ? ORDER BY id DESC;";

        SQLiteDatabase db = this.getReadableDatabase();
        // The pattern wraps the argument in %, so a type of "exam" also matches a stored type such
        // as "exam_result".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + type + "%"});

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {

            // The loop walks from the first row until the cursor passes the last one, building one
            // map per row.
            while (!cursor.isAfterLast()) {

                HashMap<String, String> notiMap = new HashMap<>();

                notiMap.put("title", cursor.getString(cursor.getColumnIndex("noti_title")));
                notiMap.put("message", cursor.getString(cursor.getColumnIndex("noti_message")));
                notiMap.put("date", cursor.getString(cursor.getColumnIndex("created_at")));
                notiMap.put("id", String.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));

                notificationList.add(notiMap);

                Log.d(TAG, "Fetching user from Sqlite: " + notificationList.get(0).get("title"));

                cursor.moveToNext();

            }

        }

        cursor.close();
        db.close();

        return notificationList;

    }

    /**
     * Returns at most the 10 most recent views whose product_item equals code, mapped back into
     * ItemProduct objects; no match gives an empty list.
     */
    public List<ItemProduct> getProductViewInfo(int code) {

        SQLiteDatabase db = this.getReadableDatabase();
        // code is an int, so concatenating it into the SQL text cannot inject anything beyond a
        // number.
        String sqlQuery = "SELECT DISTINCT * FROM " + TABLE_PRODUCT_VIEW + " WHERE product_item = " + code + " ORDER BY created_at DESC LIMIT 10";

        Cursor cursor = db.rawQuery(sqlQuery, null);

        List<ItemProduct> productInfo = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                ItemProduct itemProduct = new ItemProduct();

                itemProduct.setId(cursor.getInt(cursor.getColumnIndex("product_id")));
                itemProduct.setName(cursor.getString(cursor.getColumnIndex("product_name")));
                itemProduct.setDomain(cursor.getString(cursor.getColumnIndex("product_domain")));
                itemProduct.setDomainId(cursor.getInt(cursor.getColumnIndex("product_domain_id")));
                itemProduct.setImage(cursor.getString(cursor.getColumnIndex("product_image")));
                itemProduct.setDescription(cursor.getString(cursor.getColumnIndex("product_description")));
                itemProduct.setType(cursor.getInt(cursor.getColumnIndex("product_type")));
                itemProduct.setYear(cursor.getString(cursor.getColumnIndex("product_year")));
                itemProduct.setCode(cursor.getInt(cursor.getColumnIndex("product_item")));

                productInfo.add(itemProduct);

            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d(TAG, "getProductViewInfo: " + productInfo.size());

        return productInfo;

    }

    /**
     * Looks a question up by the table's own row id, not by id_question; when no row matches, the
     * freshly built QuestionPOJO is returned unfilled.
     */
    public QuestionPOJO getQuestion(String questionId) {

        QuestionPOJO question = new QuestionPOJO();

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE id = ?;";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(questionId)});

        cursor.moveToFirst();

        if (cursor.getCount() > 0) {

            // Reads by column position, skipping index 1 (id_question); answer, category_id and
            // user_answer are not copied into the result.
            question.setId(cursor.getInt(0));
            question.setQuestion(cursor.getString(2));
            question.setOptionOne(cursor.getString(3));
            question.setOptionTwo(cursor.getString(4));
            question.setOptionThree(cursor.getString(5));
            question.setOptionFour(cursor.getString(6));
            question.setOptionFive(cursor.getString(7));

        }

        cursor.close();
        db.close();

        Log.d(TAG, "Fetching questions from Sqlite: " + question.getId());

        return question;
    }

    /**
     * The row count of the full table is the number of stored questions.
     */
    public int getTotalQuestions() {

        QuestionPOJO pojo = new QuestionPOJO();

        String countQuery = "SELECT  * FROM " + TABLE_QUESTIONS + ";";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int totalQuestions = cursor.getCount();
        cursor.close();
        db.close();

        Log.d(TAG, "Question Count " + totalQuestions);

        return totalQuestions;
    }

    /**
     * Counts rows answered with a value other than the correct one. user_answer of 0 is excluded,
     * and so is NULL by SQL comparison rules: with answer 3, a user_answer of 2 counts, but 0 or
     * unset does not.
     */
    public int getWrongAnswer() {

        QuestionPOJO pojo = new QuestionPOJO();

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE answer != user_answer AND user_answer != 0;";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        int wrongAnswer = cursor.getCount();

        cursor.close();
        db.close();

        Log.d(TAG, "Fetching user from Sqlite: " + pojo.getId());

        return wrongAnswer;

    }

    /**
     * Same rule as getWrongAnswer limited to one category id bound as a parameter.
     */
    public int getWrongAnswerByID(String categoryId) {

        QuestionPOJO pojo = new QuestionPOJO();

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTIONS + " WHERE answer != user_answer AND category_id = ? AND user_answer != 0;";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});

        int correctAnswerTotal = cursor.getCount();
        cursor.close();
        db.close();

        Log.d(TAG, "Fetching user from Sqlite: " + pojo.getId());

        return correctAnswerTotal;
    }

    /**
     * Matches by row id and returns the number of rows changed, so 1 when the question exists and
     * 0 when it does not.
     */
    public int updateAnswer(QuestionPOJO question) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("user_answer", question.getUserAnswer());

        // updating row
        int id = db.update(TABLE_QUESTIONS, values, "id = ?", new String[]{String.valueOf(question.getId())});

        Log.d(TAG, "AddUser user from Sqlite: " + id);

        db.close();

        return id;
    }

}
