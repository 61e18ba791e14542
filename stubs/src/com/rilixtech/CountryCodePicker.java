package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Stand-in for CountryCodePicker (an outside UI library): a spinner over a small list of countries,
 * India first, that reports a new choice and checks the phone number typed in its registered text
 * view against the chosen country's number length.
 */
public class CountryCodePicker extends AppCompatSpinner {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static final Country[] COUNTRIES = {
            new Country("India", "IN", "91", 10),
            new Country("Qatar", "QA", "974", 8),
            new Country("United Arab Emirates", "AE", "971", 9),
            new Country("Saudi Arabia", "SA", "966", 9),
            new Country("Kuwait", "KW", "965", 8),
            new Country("Oman", "OM", "968", 8),
            new Country("United States", "US", "1", 10),
    };

    private Country selected = COUNTRIES[0];
    private TextView phoneNumberView;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, COUNTRIES));
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (COUNTRIES[position] != selected) {
                    selected = COUNTRIES[position];
                    if (listener != null) {
                        listener.onCountrySelected(selected);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public String getSelectedCountryName() {
        return selected.getName();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public void registerPhoneNumberTextView(TextView textView) {
        phoneNumberView = textView;
    }

    /** True when the registered number is all digits, as many as the chosen country's numbers have. */
    public boolean isValid() {
        return phoneNumberView != null
                && phoneNumberView.getText().toString().matches("\\d{" + selected.numberLength + "}");
    }
}
