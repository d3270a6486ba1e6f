/*
 * Looks up 13 views of a ChatActivity by id — the text input and voice label, the emotion, voice,
 * add and gift buttons, the send button, the emotion panel, four attachment items and an SVGA
 * animation view — and stores each in a field of the activity. No click listeners are attached
 * here. unbind() nulls the same 13 fields and may be called only once; a second call throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.chat.widget.StateButton;
import com.opensource.svgaplayer.SVGAImageView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind() to mark the bindings cleared.
   */
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searching from the decor view means the chat layout must already be the content view when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // quoted field in the error.
    target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.emotionButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'emotionButton'", ImageView.class);
    target.liwu = Utils.findRequiredViewAsType(source, R.id.liwu, "field 'liwu'", ImageView.class);
    target.emotionAdd = Utils.findRequiredViewAsType(source, R.id.emotion_add, "field 'emotionAdd'", ImageView.class);
    // Typed as the project's StateButton, so the layout must use that class for emotion_send or
    // the cast check fails.
    target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", StateButton.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", LinearLayout.class);
    target.item_photo = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'item_photo'", LinearLayout.class);
    target.item_paizhao = Utils.findRequiredViewAsType(source, R.id.item_paizhao, "field 'item_paizhao'", LinearLayout.class);
    target.item_askgift = Utils.findRequiredViewAsType(source, R.id.item_askgift, "field 'item_askgift'", LinearLayout.class);
    target.item_gift = Utils.findRequiredViewAsType(source, R.id.item_gift, "field 'item_gift'", LinearLayout.class);
    // Typed as the svgaplayer library's SVGAImageView, so the layout must declare that class for
    // svga_gift.
    target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'svgaGift'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Prevents a second unbind from running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds the views after unbinding.
    target.emotionVoice = null;
    target.editText = null;
    target.voiceText = null;
    target.emotionButton = null;
    target.liwu = null;
    target.emotionAdd = null;
    target.emotionSend = null;
    target.emotionLayout = null;
    target.item_photo = null;
    target.item_paizhao = null;
    target.item_askgift = null;
    target.item_gift = null;
    target.svgaGift = null;
  }
}
