/*
 * Shows a full-screen tutorial image chosen from the page string given to the constructor. Tapping
 * the image, pressing back or touching outside closes it. onCreate sets the layout and wires the
 * dismiss tap before picking the drawable, so the image view exists when showTutorial uses it.
 */
package com.zaltavia.android.zaltavia.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltavia.android.zaltavia.R;

public class TutorialDialog extends Dialog {
    private final Context context;
    private ImageView tutorialImage;
    /**
     * Must be non-null, because showTutorial calls contains on it.
     */
    private String page;

    public TutorialDialog(Context context, String page) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.page = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_newbie_tutorial);

        tutorialImage = (ImageView) findViewById(R.id.iv);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        tutorialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        showTutorial(page);
    }

    /**
     * Checks the digits 1 through 9 in order, and the first one found anywhere in the string wins:
     * "12" and "31" both pick tutorial 01, and "24" picks 02. A string with none of these digits,
     * such as "0", leaves the background unset.
     */
    private void showTutorial(String page) {

        if (page.contains("1")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_01));
        } else if (page.contains("2")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_02));
        } else if (page.contains("3")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_03));
        } else if (page.contains("4")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_04));
        } else if (page.contains("5")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_05));
        } else if (page.contains("6")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_06));
        } else if (page.contains("7")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_07));
        } else if (page.contains("8")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_08));
        } else if (page.contains("9")) {
            tutorialImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.newbie_tutorial_09));
        }
    }
}
