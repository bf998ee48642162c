/*
 * Fragment that shows one message line, which can be clicked. The message comes from the first
 * newInstance argument and the second argument is kept in secondParam. initData writes the message
 * into the view built by createContentView and forwards clicks to an EmptyClickListener when one
 * is set.
 */
package app.list.adapter;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.common.R;

public class EmptyDataFragment extends BaseFragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public TextView messageView;

    /**
     * Used only when the fragment has no arguments. If arguments exist but the first value is
     * null, onCreate replaces this with null.
     */
    public String emptyMessage = "没有查找到相应的数据";
    public String secondParam;
    public EmptyClickListener clickListener;

    public EmptyDataFragment() {
    }

    /**
     * Both strings go into the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static EmptyDataFragment newInstance(String param1, String param2) {
        EmptyDataFragment fragment = new EmptyDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_empty_data, container, false);
        messageView = (TextView) contentView.findViewById(R.id.tv_content);
        return contentView;
    }

    @Override
    public void initData() {
        messageView.setText(emptyMessage);
        // The listener is read at click time, so setClickListener also takes effect when it is
        // called after initData.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null for a missing key, so a null param1 clears the default
            // message.
            emptyMessage = getArguments().getString(ARG_PARAM1);
            secondParam = getArguments().getString(ARG_PARAM2);

        }
    }

    public void setClickListener(EmptyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EmptyClickListener {

        void onClick(View v);
    }
}
