package cn.seltelor.hashtexttool.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltelor.hashtexttool.R;
import cn.seltelor.hashtexttool.activity.BaseActivity;
import cn.seltelor.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密页: the MD5, SHA-1 and SHA-256 of a text.
 */
public class EncryptFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The digests of both pages, told apart by their length.
     */
    static final String[] ALGORITHMS = {"MD5", "SHA-1", "SHA-256"};

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EditText mInput;
    private TextView mResult;

    public static EncryptFragment newInstance(String param1, String param2) {
        EncryptFragment fragment = new EncryptFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encrypt, container, false);
        mInput = view.findViewById(R.id.input);
        mResult = view.findViewById(R.id.result);
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encrypt();
            }
        });
        return view;
    }

    private void encrypt() {
        String text = mInput.getText().toString();
        if (StringUtil.isEmpty(text)) {
            ((BaseActivity) getActivity()).showToastMsg(R.string.tip_empty_text);
            return;
        }
        StringBuilder result = new StringBuilder();
        for (String algorithm : ALGORITHMS) {
            result.append(algorithm).append(": ").append(hash(digest(algorithm), text)).append('\n');
        }
        mResult.setText(result.toString().trim());
    }

    static MessageDigest digest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex of the digest of text's UTF-8 bytes. Both pages hash through this.
     */
    static String hash(MessageDigest digest, String text) {
        byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            hex[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            hex[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(hex);
    }

}
