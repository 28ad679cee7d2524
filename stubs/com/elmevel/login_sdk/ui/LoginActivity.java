// Stand-in for the maker's sign-in service screen: a plain form (user name, sex, height, weight,
// city) that signs the user in at the replacement server, stores deviceId / userId / checkKey /
// nick in LoginPreferences, broadcasts <pkg>.updatePedometer with flag 2 and finishes. Below the
// form it shows the app's custom view (LoginManager.setCustomView).
package com.elmevel.login_sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.LoginManager;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.R;
import com.elmevel.login_sdk.api.UserLogin;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.dao.CityDao;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameField;
    private Spinner sexSpinner;
    private EditText heightField;
    private EditText weightField;
    private Spinner citySpinner;
    private final List<Integer> cityIds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("登录");
        setHeaderButtons("返回", null, null, null, null);
        setHeaderClickListener(this);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(this);
        status.setId(R.id.login_status);
        String nick = LoginPreferences.getInstance(this).getNick();
        status.setText(nick.length() == 0 ? "未登录" : "当前帐号: " + nick);
        form.addView(status);
        nameField = field(form, R.id.login_user_name, "用户名", InputType.TYPE_CLASS_TEXT);
        sexSpinner = spinner(form, R.id.login_sex, new String[] {"男", "女"});
        heightField = field(form, R.id.login_height, "身高(cm)", InputType.TYPE_CLASS_NUMBER);
        weightField = field(form, R.id.login_weight, "体重(kg)", InputType.TYPE_CLASS_NUMBER);
        CityDao cityDao = CityDao.getInstance(this);
        List<String> cityNames = new ArrayList<String>();
        for (Map.Entry<Integer, String> city : cityDao.getCities().entrySet()) {
            cityIds.add(city.getKey());
            cityNames.add(cityDao.getProvinceNameById(city.getKey() / 100) + " " + city.getValue());
        }
        citySpinner = spinner(form, R.id.login_city, cityNames.toArray(new String[0]));
        Button signIn = new Button(this);
        signIn.setId(R.id.login_sign_in);
        signIn.setText("登录");
        signIn.setOnClickListener(this);
        form.addView(signIn);
        FrameLayout customContainer = new FrameLayout(this);
        customContainer.setId(R.id.login_custom_view);
        form.addView(customContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(form);
        LoginManager.getInstance().attach(customContainer);
    }

    private EditText field(LinearLayout form, int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private Spinner spinner(LinearLayout form, int id, String[] items) {
        Spinner spinner = new Spinner(this);
        spinner.setId(id);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items));
        form.addView(spinner);
        return spinner;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.header_left_button) {
            finish();
        } else if (view.getId() == R.id.login_sign_in) {
            String name = nameField.getText().toString().trim();
            if (name.length() == 0) {
                PromptManager.showToast(this, "请输入用户名");
                return;
            }
            int cityId = cityIds.get(citySpinner.getSelectedItemPosition());
            String[] params = {LoginPreferences.getInstance(this).getDeviceId(), name,
                    "0," + cityId / 100 + "," + cityId, String.valueOf(sexSpinner.getSelectedItemPosition()),
                    number(heightField), number(weightField)};
            new SignInTask(this, params).executeProxy();
        }
    }

    private static String number(EditText field) {
        String text = field.getText().toString().trim();
        return text.length() == 0 ? "0" : text;
    }

    void onSignedIn(UserLogin result) {
        LoginPreferences.getInstance(this).saveLogin(result.getUserId(), result.getCheckKey(), result.getUserName());
        Intent intent = new Intent(getPackageName() + ".updatePedometer");
        intent.putExtra("flag", 2);
        sendOrderedBroadcast(intent, getPackageName() + ".RECV_LOGIN");
        PromptManager.showToast(this, "登录成功");
        finish();
    }

    static final class SignInTask extends WeakAsyncTask {
        private final LoginActivity activity;
        private final String[] params;

        SignInTask(LoginActivity activity, String[] params) {
            super(activity, activity);
            this.activity = activity;
            this.params = params;
        }

        @Override
        protected void onTaskStart(Object target) {
            PromptManager.showProgressDialog((Context) target);
        }

        @Override
        protected Object runInBackground(Object target) {
            try {
                return LoginPost2ApiImpl.getInstance((Context) target).getUserLogin(params);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onTaskResult(Object target, Object result) {
            PromptManager.closeProgressDialog();
            UserLogin login = (UserLogin) result;
            if (login != null && login.getCode() == 0) {
                activity.onSignedIn(login);
            } else {
                PromptManager.showToast((Context) target, login == null ? "登录失败" : VerifyUtil.getMsg(login.getCode()));
            }
        }
    }
}
