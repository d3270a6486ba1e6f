/*
 * Drives the chat input bar: a builder-style chain stores the views and wires their listeners, and
 * the private helpers keep one input mode on screen at a time, either keyboard over the edit text,
 * the emotion panel, or the hold-to-talk voice text. setEmotionView must come before
 * bindToEditText, which looks up the grid inside that panel. The send, add, voice and edit views
 * and the callback should all be bound before build or any touch, since the handlers and
 * updateSendButton use them without null checks. Recordings go to a cache file and reach the
 * listener as a file URI with their length in whole seconds.
 */
package com.renvivel.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.giveme.livt.R;
import com.renvivel.chat.adapter.EmotionGridViewAdapter;
import com.renvivel.chat.util.EmotionUtils;
import com.renvivel.chat.util.GlobalOnItemClickManagerUtils;
import com.renvivel.chat.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Input bar of the chat: switches between soft keyboard, panel (emotion and add buttons) and
 * hold-to-talk voice; the panel and the keyboard swap.
 */
public class EmotionInputDetector {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mContentView;
    private EditText mEditText;
    private View mAddButton;
    private View mSendButton;
    private TextView mVoiceText;
    /**
     * Called without a null check by edit-text taps, the send button and finished recordings.
     */
    private onEmotionInputCallbackListener mListener;
    /**
     * Non-null only while a recording runs; stopRecord returns at once when it is null.
     */
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    /**
     * Taken from elapsedRealtime, so clock changes during a hold do not skew the duration.
     */
    private long mVoiceStart;

    public interface onEmotionInputCallbackListener {
        void onSendButtonClick(String content);

        void onEditTextClick();

        void onVoiceStop(String path, long duration);
    }

    /**
     * Entry of the chain; the new detector holds only the activity and the input-method manager
     * until the bind calls fill in the rest.
     */
    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        // The emoji panel: the keys of EmotionUtils in a grid whose clicks the shared item-click manager types into the text.
        GridView grid = mEmotionLayout.findViewById(R.id.emotion_grid);
        grid.setAdapter(new EmotionGridViewAdapter(mActivity, new ArrayList<>(EmotionUtils.EMPTY_GIF_MAP.keySet()), Utils.dp2px(mActivity, 44)));
        grid.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(mActivity).getOnItemClickListener());
        // Returning false leaves the touch to the EditText, so it still takes focus and places the
        // cursor; on finger up an open panel is closed and the keyboard requested in its place.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mEmotionLayout.getVisibility() == View.VISIBLE) {
                    hideEmotionLayout(true);
                }
                mListener.onEditTextClick();
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") of the send button, so send and
                // add swap as soon as the text fills or empties.
                updateSendButton();
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(v -> togglePanel());
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        mAddButton = addButton;
        // The same toggle as the emotion button, so either button opens or closes the one panel.
        addButton.setOnClickListener(v -> togglePanel());
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        mSendButton = sendButton;
        sendButton.setOnClickListener(v -> {
            String content = mEditText.getText().toString();
            // Whitespace-only text is neither sent nor cleared; sent text keeps its spaces, since
            // only the check trims.
            if (content.trim().length() > 0) {
                // Cleared before the callback; the clearing fires the text watcher, which brings
                // the add button back.
                mEditText.setText("");
                mListener.onSendButtonClick(content);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        voiceButton.setOnClickListener(v -> {
            // Leaving voice mode shows the edit text and keyboard; entering it closes the panel
            // without reopening the keyboard, hides the keyboard, then hides the edit text, which
            // makes updateSendButton show add instead of send.
            if (mVoiceText.getVisibility() == View.VISIBLE) {
                mVoiceText.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
                showSoftInput();
            } else {
                hideEmotionLayout(false);
                hideSoftInput();
                mEditText.setVisibility(View.GONE);
                mVoiceText.setVisibility(View.VISIBLE);
            }
            updateSendButton();
        });
        return this;
    }

    /**
     * Hold to record; releasing inside the view sends, sliding out above it cancels.
     */
    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        mVoiceText = voiceText;
        voiceText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
                // Only a lift with the finger at or below the top edge sends: y = -20 means the
                // finger slid above the view and the recording is dropped, as it is for
                // ACTION_CANCEL.
                stopRecord(event.getAction() == MotionEvent.ACTION_UP && event.getY() >= 0);
            }
            // Consumes every event, so the view keeps getting the rest of the gesture after
            // ACTION_DOWN.
            return true;
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionInputCallback(onEmotionInputCallbackListener listener) {
        mListener = listener;
        return this;
    }

    public EmotionInputDetector build() {
        // The keyboard starts hidden and the window resizes for it, so the input bar stays above
        // it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // First send/add state, for text the edit text already holds.
        updateSendButton();
        return this;
    }

    /**
     * Closes the panel if it is open; true when it did.
     */
    public boolean interceptBackPress() {
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void togglePanel() {
        if (mEmotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionLayout(true);
        } else {
            showEmotionLayout();
        }
    }

    private void updateSendButton() {
        // Send shows only for text in a visible edit text; in every other case add shows, so
        // exactly one of the two is visible.
        boolean canSend = mEditText.getVisibility() == View.VISIBLE && mEditText.getText().length() > 0;
        mSendButton.setVisibility(canSend ? View.VISIBLE : View.GONE);
        mAddButton.setVisibility(canSend ? View.GONE : View.VISIBLE);
    }

    private void showEmotionLayout() {
        // The keyboard goes down first so the panel takes its place, and voice mode is left for
        // the edit text.
        hideSoftInput();
        mVoiceText.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        updateSendButton();
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            showSoftInput();
        }
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        // Posted to the view's queue, so the request runs after the current event and the focus
        // request are handled.
        mEditText.post(() -> mInputManager.showSoftInput(mEditText, 0));
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void startRecord() {
        // A new file per recording in the app cache dir, named by the current time in
        // milliseconds.
        mVoiceFile = new File(mActivity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mVoiceStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // On any setup failure the recorder is released and nulled, so the matching stopRecord
            // returns at once.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Recordings shorter than one second are dropped; the duration is reported in seconds.
     */
    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Whole seconds, truncated and measured before stop: a 1.9 s hold gives 1 and is sent, 0.9
        // s gives 0 and is dropped.
        long duration = (SystemClock.elapsedRealtime() - mVoiceStart) / 1000;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        // Released on every path and nulled, so a second stop does nothing.
        mRecorder.release();
        mRecorder = null;
        if (send && duration >= 1) {
            mListener.onVoiceStop(Uri.fromFile(mVoiceFile).toString(), duration);
        } else {
            // Recordings that are not sent are removed from the cache.
            mVoiceFile.delete();
        }
    }
}
