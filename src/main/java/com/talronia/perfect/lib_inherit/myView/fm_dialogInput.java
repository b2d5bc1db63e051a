/*
 * A dialog fragment showing a title and a decimal number field. ins stores the title and initial
 * text in its arguments. setOnListenerInput supplies a hint and a text watcher, and it must be
 * called before the view is created for them to apply. The ready listener is told when the
 * fragment is destroyed.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.listenerReadyFragment;

public class fm_dialogInput extends DialogFragment{

			private listenerReadyFragment listener;
		    private TextWatcher watch;
			private String hint;
			public EditText etInput;

	/**
	 * Title and initial text travel in the arguments Bundle, which Android restores on recreation.
	 * The hint, watcher and listener fields are not restored.
	 */
	public static fm_dialogInput ins(String title,String init)
			{

				Bundle args = new Bundle();

				args.putString("title",title);
				args.putString("init",init);
				fm_dialogInput fragment = new fm_dialogInput();
				fragment.setArguments(args);
				return fragment;
			}



	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_circle, container,false);
				TextView tTitle = v.findViewById(R.id.tTitle);
						etInput = v.findViewById(R.id.etInput);
		// The watcher is attached before setText, so setting the initial text already fires it.
		if (watch != null)
		etInput.addTextChangedListener(watch);
		// Accepts digits and a decimal point, but no sign.
		etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				tTitle.setText(getArguments().getString("title"));
		etInput.setText(getArguments().getString("init"));

		etInput.setHint(hint);


		return v;
    }

	public fm_dialogInput setOnListenerInput(String hint,TextWatcher watcher)
	{
		watch = watcher;
		this.hint = hint;
		return this;
	}
    public fm_dialogInput setOnListenerFragment(listenerReadyFragment listener)
    {
        this.listener = listener;
        return this;
    }
    @Override
    public void onDestroy() {
        // Passes itself and true to the ready listener.
        if (listener != null)
            listener.onReadyFragment(this, true);
        super.onDestroy();
    }
}
