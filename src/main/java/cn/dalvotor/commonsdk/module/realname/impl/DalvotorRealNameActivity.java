/*
 * Builds its form in code: two text fields and a submit button in a vertical layout.
 * RealNameClickListener and the RealNameHandler created here drive the submit, and the answer
 * returns to onSubmitResult on the UI thread. On success, onSubmitResult passes the age to the
 * static callback and finishes the page; otherwise it shows a toast and the page stays open.
 * Opening the page without start leaves the callback as an earlier start set it, or null. With a
 * null callback, success simply closes the page.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.dalvotor.commonsdk.api.CommonSdkRealNameCallBack;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证页：姓名和身份证号，提交到服务端，通过后把年龄交给回调
 */
public class DalvotorRealNameActivity extends Activity {

    /**
     * Set by start; a second start before a result replaces it.
     */
    private static CommonSdkRealNameCallBack callBack;

    EditText nameEdit;
    EditText idCardEdit;
    RealNameHandler handler;

    public static void start(Activity activity, CommonSdkRealNameCallBack callBack) {
        DalvotorRealNameActivity.callBack = callBack;
        activity.startActivity(new Intent(activity, DalvotorRealNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, because RealNameSubmitTask reaches the edit fields through
        // handler.activity. The handler must point at this instance before any submit.
        handler = new RealNameHandler(this);
        nameEdit = new EditText(this);
        nameEdit.setHint("请输入真实姓名");
        idCardEdit = new EditText(this);
        idCardEdit.setHint("请输入身份证号");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new RealNameClickListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameEdit);
        layout.addView(idCardEdit);
        layout.addView(submit);
        setContentView(layout);
    }

    void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * The server's answer, on the UI thread: the age goes to the callback and the page closes; a
     * refusal is shown and the page stays.
     */
    void onSubmitResult(ResultInfo result) {
        // A non-zero code shows the server's own message, and the typed values stay in place for
        // another try.
        if (result.code != 0) {
            showToast(result.msg);
            return;
        }
        try {
            // data must be a JSON object with an integer age; for example, {"age":20} gives 20. A
            // missing key or non-JSON text throws JSONException, which shows the failure toast
            // without calling back.
            int age = new JSONObject(result.data).getInt("age");
            if (callBack != null) {
                callBack.onSuccess(age);
            }
            // Runs only after the callback, so the callback sees the age before the page goes
            // away.
            finish();
        } catch (JSONException e) {
            showToast("实名认证失败");
        }
    }
}
