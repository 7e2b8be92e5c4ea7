/*
 * Asks for an eight-character code and passes the accepted value to nextListener. A TextWatcher
 * drives the flow. In normal mode the first complete entry is stored and a slide clears the field
 * and retitles the page for a second entry, and the second complete entry enables next. In
 * confirmMode the first complete entry is delivered at once. Pressing next either delivers
 * matching entries or replays the slide and shows a mismatch message. bindKeyboard has to be
 * called first, because keyboardController is used without null checks.
 */
package cn.obdavio.sdk.zallero.page;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import task.ContactQuery;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.base.BasePage;
import cn.obdavio.sdk.zallero.widget.RzmEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import kp.KeyboardController;

import qp.SlideAnimation;

import rp.AnimationEndCallback;

import listener.ResultListener;

import zo.AuthReporter;

public class InputRzmPage extends BasePage implements View.OnClickListener {
    public TextView titleText;
    public RzmEditText rzmEdit;
    public Button nextButton;
    public String firstInput;
    public String secondInput;
    /**
     * True until the first eight-character entry; after that, every complete entry is treated as
     * the second one.
     */
    public boolean firstPhase = true;
    /**
     * When true, the first complete entry is delivered immediately, and next later returns the
     * most recent complete entry.
     */
    public boolean confirmMode;
    public KeyboardController keyboardController;

    public ResultListener<String> nextListener;

    @Override
    public int getInflateView() {
        return R.layout.wa_page_input_rzm;
    }

    public InputRzmPage(Context context) {
        this(context, null);
    }

    public InputRzmPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputRzmPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        titleText = findViewById(R.id.tv_title);
        rzmEdit = findViewById(R.id.edt_rzm);
        nextButton = findViewById(R.id.btn_next);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rzmEdit.invalidate();
                // Only exactly eight characters count as a complete entry.
                if (s.toString().length() == 8) {
                    if (firstPhase) {
                        firstInput = s.toString();
                        firstPhase = false;
                        if (confirmMode) {
                            keyboardController.hide();
                            if (confirmMode && null != nextListener) {
                                nextListener.onResult(firstInput);
                            }
                        } else {
                            // The slide runs on the page's grandparent, so the page has to sit two
                            // View levels deep; innerSlideAnimationListener takes over when it
                            // ends.
                            View animTarget = (View) ((View) getParent()).getParent();
                            SlideAnimation animation = new SlideAnimation();
                            animation.callback = innerSlideAnimationListener;
                            animTarget.startAnimation(animation);
                        }
                    } else {
                        secondInput = s.toString();
                        rzmEdit.finishInput();
                        keyboardController.autoHide = false;
                        keyboardController.switchKeyboard(11);
                        // 第二次输入完成后按钮可点击
                        nextButton.setEnabled(true);
                        keyboardController.hide();
                    }
                } else if (!firstPhase || confirmMode) {
                    nextButton.setEnabled(false);
                }
            }
        };
        rzmEdit.addTextChangedListener(textWatcher);
        nextButton.setOnClickListener(this);
    }

    public void bindKeyboard(@NonNull KeyboardController controller) {
        keyboardController = controller;
        // Binds rzmEdit with keyboard value 11, the same value afterTextChanged switches to after
        // the second entry.
        KeyboardController.Binding option = new KeyboardController.Binding(rzmEdit, 11);
        option.callback = new KeyboardController.Binding.Callback() {
        };
        keyboardController.bind(option);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            keyboardController.hide();
            // 第一次输入至第二次输入和第二次输入完成时的按钮
            if (confirmMode) {
                if (null != nextListener) {
                    // Returns secondInput if a second complete entry was typed, otherwise the
                    // first.
                    nextListener.onResult(null != secondInput ? secondInput : firstInput);
                }
            } else if (firstInput.equals(secondInput)) {
                // Next is disabled before delivery, so one tap sends the code only once.
                nextButton.setEnabled(false);
                nextListener.onResult(secondInput);
            } else {
                // 两次输入不一致
                ContactQuery resetCallback = new ContactQuery(InputRzmPage.this);
                View animTarget = (View) ((View) getParent()).getParent();
                SlideAnimation animation = new SlideAnimation();
                animation.callback = resetCallback;
                animTarget.startAnimation(animation);
                Context context = getContext();
                // A context that is not a BaseActivity has one ContextWrapper layer removed before
                // the BaseActivity check. Any other context falls back to a Toast.
                if (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // A BaseActivity shows the mismatch message by posting a DialogRunnable to its
                // handler; any other context gets a short Toast with the same text.
                if (context instanceof BaseActivity) {
                    final String errorMsg = "两次输入的认证码不一致，请重新输入";
                    final BaseActivity activity = (BaseActivity) context;
                    activity.handler.post(new BaseActivity.DialogRunnable(activity, errorMsg,
                            null, null, null, null, true, false));

                } else {
                    final String errorMsg = "两次输入的认证码不一致，请重新输入";
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void setTips(String tips) {
        titleText.setText(tips);
    }

    public void setBtnText(@StringRes int resId) {
        nextButton.setText(resId);
    }

    public void setNextListener(ResultListener<String> nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Runs after the first entry's slide. It hides the keyboard, retitles the page for the second
     * entry and shows next, then slides the page in again. The field is cleared as that slide
     * starts, and rzmEdit is passed to AuthReporter.showKeyboard when it ends.
     */
    private final AnimationEndCallback innerSlideAnimationListener = new AnimationEndCallback() {
        @Override
        public void onEnd() {
            keyboardController.hide();
            titleText.setText("请再次输入认证码*");
            nextButton.setVisibility(View.VISIBLE);
            playSlideAnimation(InputRzmPage.this, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (null != rzmEdit.getText()) {
                        rzmEdit.getText().clear();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AuthReporter.showKeyboard(rzmEdit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    };

    public static void playSlideAnimation(InputRzmPage page, Animation.AnimationListener listener) {
        // Moves the page's parent from one full height of its own above its resting place (fromY
        // -1, relative to self) down to that place over 400 ms, with X held at 0.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(400);
        slide.setAnimationListener(listener);
        ((View) page.getParent()).startAnimation(slide);
    }
}
