/*
 * Common base for the app's screens. On creation it configures analytics and registers the
 * activity with AppManager, and it forwards resume and pause to analytics. It also offers toast
 * and loading-dialog helpers. Subclasses implement findViews and setListener and call them from
 * their own onCreate after setContentView. The loading dialog is a framework-managed dialog under
 * a single id, so every show and dismiss refers to the same instance.
 */
package cn.seltelor.hashtexttool.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import cn.seltelor.utils.AppManager;
import cn.seltelor.utils.StringUtil;

import com.qikecn.customdialoglib.utility.waiterLayer.UILoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    public String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.setScenarioType(getApplication(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCheckDevice(false);

        AppManager.getAppManager().addActivity(this);

    }

    /**
     * Description:初始化组件
     */
    public abstract void findViews();

    /**
     * Description:组件监听事件
     */
    public abstract void setListener();

    // 显示提示信息
    public void showToastMsg(String msg) {
        // Messages that StringUtil treats as empty are dropped instead of showing a blank toast.
        if (!StringUtil.isEmpty(msg))
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsg(int msgID) {
        // Resource ids are positive, so 0 or a negative value means no message and nothing is
        // shown.
        if (msgID > 0)
            Toast.makeText(this, msgID, Toast.LENGTH_SHORT).show();
    }

    final int PROGRESS_ID = 100;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the loading-dialog id builds a UILoadingDialog; any other id goes to the framework
        // default.
        return PROGRESS_ID == id ? new UILoadingDialog(this) : super.onCreateDialog(id);
    }

    public void showProgressDialog() {
        try {
            this.showDialog(PROGRESS_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // dismissDialog throws if the dialog was never shown, so the exception is printed and
            // not rethrown.
            this.dismissDialog(PROGRESS_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen, and the item is still passed on to super
                // afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

}
