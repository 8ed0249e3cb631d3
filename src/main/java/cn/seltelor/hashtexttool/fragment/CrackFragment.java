package cn.seltelor.hashtexttool.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltelor.hashtexttool.R;
import cn.seltelor.hashtexttool.activity.BaseActivity;
import cn.seltelor.hashtexttool.common.HandlerCode;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * 破解页: finds the text of 1 to 4 characters from 0-9a-z that has a given MD5, SHA-1 or SHA-256.
 */
public class CrackFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final int MAX_LENGTH = 4;

    private EditText mInput;
    private TextView mResult;

    /**
     * Takes the search's result on the main thread: SUCCESS with the text found, or FAIL.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.dismissProgressDialog();
            }
            switch (msg.what) {
                case HandlerCode.SUCCESS:
                    mResult.setText((String) msg.obj);
                    break;
                case HandlerCode.FAIL:
                    mResult.setText(R.string.result_not_found);
                    break;
            }
            return true;
        }
    });

    public static CrackFragment newInstance(String param1, String param2) {
        CrackFragment fragment = new CrackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crack, container, false);
        mInput = view.findViewById(R.id.input);
        mResult = view.findViewById(R.id.result);
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crack();
            }
        });
        return view;
    }

    private void crack() {
        final String digest = mInput.getText().toString().trim().toLowerCase(Locale.US);
        final MessageDigest md = digestOf(digest);
        BaseActivity activity = (BaseActivity) getActivity();
        if (md == null) {
            activity.showToastMsg(R.string.tip_invalid_digest);
            return;
        }
        activity.showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = search(md, digest);
                mHandler.obtainMessage(text != null ? HandlerCode.SUCCESS : HandlerCode.FAIL, text).sendToTarget();
            }
        }).start();
    }

    /**
     * The algorithm whose hex digest has the input's length, or null when the input is no such
     * hex digest.
     */
    private static MessageDigest digestOf(String digest) {
        if (digest.matches("[0-9a-f]+")) {
            for (String algorithm : EncryptFragment.ALGORITHMS) {
                MessageDigest md = EncryptFragment.digest(algorithm);
                if (md.getDigestLength() * 2 == digest.length()) {
                    return md;
                }
            }
        }
        return null;
    }

    /**
     * Tries every text of 1 to MAX_LENGTH characters from CHARS, shortest first.
     */
    private static String search(MessageDigest md, String digest) {
        char[] text = new char[MAX_LENGTH];
        for (int length = 1; length <= MAX_LENGTH; length++) {
            int count = (int) Math.pow(CHARS.length(), length);
            for (int n = 0; n < count; n++) {
                int rest = n;
                for (int i = length - 1; i >= 0; i--) {
                    text[i] = CHARS.charAt(rest % CHARS.length());
                    rest /= CHARS.length();
                }
                String candidate = new String(text, 0, length);
                if (EncryptFragment.hash(md, candidate).equals(digest)) {
                    return candidate;
                }
            }
        }
        return null;
    }

}
