/*
 * Collects a subject and a message, checks that both are non-blank, and posts them with device
 * details to the feedback endpoint. onCreate binds the views and attaches a watcher to each field,
 * so the field's error is updated on every edit. onSubmit runs the same checks before calling
 * sendFeedback. The reply's meta code then decides the outcome: a success message followed by
 * closing the screen, or an error message with the form left as it was.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.BaseResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.etSubject)
    EditText etSubject;
    @BindView(R.id.inputSubject)
    TextInputLayout inputSubject;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.inputMessage)
    TextInputLayout inputMessage;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /*
        Utilities
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; until then the fields used below are null.
        ButterKnife.bind(this);

        setToolbar(getString(R.string.feedback));

        // Each watcher re-validates only its own field after every edit, so an error set by
        // onSubmit clears once text is typed and returns if the field is emptied again.
        etMessage.addTextChangedListener(new MyTextWatcher(etMessage));
        etSubject.addTextChangedListener(new MyTextWatcher(etSubject));

        ClickGuard.guard(tvSubmit);
    }


    /*
        Events
     */
    public void onSubmit(View view){
        MyUtils.hideSoftKeyboard(this);

        // Subject is checked before message, and a failed check returns at once, so only the first
        // empty field gets its error and focus.
        if(!validateText(etSubject, inputSubject, getString(R.string.emailempty))) return;
        if(!validateText(etMessage, inputMessage, getString(R.string.messageempty))) return;

        // The untrimmed text is sent; trimming only decides emptiness, so " Hi " is posted with
        // its spaces.
        String subject = etSubject.getText().toString();
        String message = etMessage.getText().toString();

        // Arguments go message first, then subject, matching sendFeedback's parameter order.
        sendFeedback(message, subject);
    }


    /*
        API
     */
    public void sendFeedback(String message, String subject){
        // Progress is hidden on a refusal and in onError; on success the screen closes instead.
        showTabProgress();

        // The subject travels as suggest_message, alongside the message, the OS release and the
        // name from getDeviceName. app_version and rating are fixed strings, and Authorization is
        // Constant.BEARER followed by Constant.TOKEN.
        AndroidNetworking.post(Constant.BASE_URL + "/app/feedback")
                .setTag("Feedback")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .addHeaders("Content-Type", "application/json")
                .addBodyParameter("suggest_message", subject)
                .addBodyParameter("message", message)
                .addBodyParameter("os_version", Build.VERSION.RELEASE)
                .addBodyParameter("phone_model", getDeviceName())
                .addBodyParameter("app_version", "1.0.0")
                .addBodyParameter("rating", "5")
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object is turned back into a string so that Gson can map it
                        // onto BaseResponse and expose its meta code and message.
                        BaseResponse baseResponse = new Gson().fromJson(response.toString(), BaseResponse.class);

                        // Only meta code 200 counts as success: the returned message is shown and
                        // the activity finishes 1000 ms later. Any other code shows the server's
                        // message in red and the screen stays.
                        if(baseResponse.getMeta().getCode() == HttpURLConnection.HTTP_OK){
                            showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(FeedbackActivity.this, R.color.munchSecondary));

                            // finish is deferred by 1000 ms, so the success message is shown while
                            // the screen is still open.
                            new Handler().postDelayed(() -> finish(), 1000);
                        } else {
                            hideTabProgress();
                            showMessage(baseResponse.getMeta().getMessage(), ContextCompat.getColor(FeedbackActivity.this, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The server's meta message is what the user sees, or the general request
                        // error when the reply carries none.
                        hideTabProgress();
                        showMessage(MetaResponse.messageOf(FeedbackActivity.this, anError.getErrorBody()), ContextCompat.getColor(FeedbackActivity.this, R.color.munchRed));
                    }
                });
    }


    /*
        Methods
     */
    public boolean validateText(EditText editText, TextInputLayout textInputLayout, String error){
        // Empty or whitespace-only text sets the error and moves focus to the field.
        // setErrorEnabled(false) removes both the error text and its reserved space.
        if(editText.getText().toString().trim().isEmpty()){
            textInputLayout.setError(error);
            editText.requestFocus();
            return false;
        }
        else{
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Example: manufacturer "acme" and model "X1" give "Acme X1". Model "acme X1" starts with the
     * manufacturer, so only the model is capitalized, giving "Acme X1". The check is
     * case-sensitive, so "ACME" with "acme X1" yields "ACME acme X1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character can change. Null or empty input gives "", and a string that already
     * starts uppercase is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /*
        Class
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * The watched field; its id selects which field, layout and message afterTextChanged
         * validates.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int id = view.getId();
            // An id matching neither field does nothing.
            if (id == R.id.etSubject) {
                validateText(etSubject, inputSubject, getString(R.string.emailempty));
            } else if (id == R.id.etMessage) {
                validateText(etMessage, inputMessage, getString(R.string.messageempty));
            }
        }
    }
}
