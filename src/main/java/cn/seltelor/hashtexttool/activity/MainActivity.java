package cn.seltelor.hashtexttool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.MenuItem;

import cn.seltelor.hashtexttool.R;
import cn.seltelor.hashtexttool.api.Urls;
import cn.seltelor.hashtexttool.common.Contents;
import cn.seltelor.hashtexttool.fragment.CrackFragment;
import cn.seltelor.hashtexttool.fragment.EncryptFragment;

import com.qikecn.update.UpdateHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    CrackFragment crackFragment = null;
    EncryptFragment encryptFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Both fragments are created once and kept. Switching tabs hides and shows them instead of
        // replacing them, so each page keeps its state. A recreated screen takes back the ones
        // that the fragment manager restored.
        crackFragment = (CrackFragment) getSupportFragmentManager().findFragmentByTag("crack");
        encryptFragment = (EncryptFragment) getSupportFragmentManager().findFragmentByTag("encrypt");
        if (crackFragment == null) crackFragment = CrackFragment.newInstance("", "");
        if (encryptFragment == null) encryptFragment = EncryptFragment.newInstance("", "");

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the item triggers the listener, which adds the crack page as the first visible
        // content. A recreated screen keeps the page and the item that it restored.
        if (savedInstanceState == null) navigation.setSelectedItemId(R.id.navigation_lock_open);

        //检查升级
        UpdateHttpUtil.checkNewVersion(this,
                Urls.HOST + Urls.version_android + "?r=" + System.currentTimeMillis(),
                true,
                Contents.ROOT_PATH,
                null,
                null);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListener() {

    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_lock_open:
                    // Each step is a separate commit. A fragment that has just been added is not
                    // hidden, so the show step is skipped on the first visit.
                    if (!crackFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, crackFragment, "crack").commit();
                    }
                    if (crackFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(crackFragment).commit();
                    }
                    if (!encryptFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(encryptFragment).commit();
                    }

                    return true;

                case R.id.navigation_lock_outline:
                    if (!encryptFragment.isAdded()) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, encryptFragment, "encrypt").commit();
                    }
                    if (encryptFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(encryptFragment).commit();
                    }
                    if (!crackFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(crackFragment).commit();
                    }
                    return true;
            }
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_website:
                Intent intentWeb = new Intent(this, WebActivity.class);
                intentWeb.putExtra("url", Contents.WEBSITE_URL);
                startActivity(intentWeb);
                break;

            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.action_exit:
                // This only finishes this activity; it does not call AppManager.
                finish();
                break;

            default:
                break;
        }

        // Every item still reaches super, so the Up button is handled by BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so the flag is shared by all instances. The timer thread resets it.
     */
    private static Boolean isExit = false;

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the double-press check.
        exitBy2Click();
    }

    /**
     * The first press arms the flag and shows a hint. A second press within 2000 ms finishes the
     * activity, and otherwise the timer disarms the flag.
     */
    protected void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            showToastMsg(R.string.exit_alert);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
        }
    }

}
