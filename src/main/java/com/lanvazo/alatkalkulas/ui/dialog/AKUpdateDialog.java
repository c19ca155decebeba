/*
 * Shows an app-update prompt on AKBaseDialog, filled from intent extras: the version name, release
 * notes, a header image and the download url. NeedUpdate decides whether the cancel row is
 * offered. The back key is ignored, so the user leaves only through the cancel row or by following
 * the update link.
 */
package com.lanvazo.alatkalkulas.ui.dialog;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseDialog;
import com.lanvazo.alatkalkulas.utils.AKGlideImageLoader;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;

public class AKUpdateDialog extends AKBaseDialog implements View.OnClickListener {

    private String url;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_ak;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Emptied so the back key cannot skip the prompt; cancel reaches the base behaviour through
     * super.onBackPressed in onClick instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        String content=getIntent().getStringExtra("VersionContent");
        String versionName=getIntent().getStringExtra("VersionName");
        url=getIntent().getStringExtra("VersionUrl");
        String picUrl=getIntent().getStringExtra("VersionImage");
        // An empty or missing url has nothing to open, so the screen is finished.
        if (TextUtils.isEmpty(url)){
            finish();
        }
        int needUpdate=getIntent().getIntExtra("NeedUpdate",0);
        //updateImage
        ImageView updateLevelImage= findViewById(R.id.img_title_nc);
        new AKGlideImageLoader(ImageView.ScaleType.FIT_CENTER).displayImage(this,picUrl,updateLevelImage);
        TextView contentText= findViewById(R.id.layout_tv_update_version_content_nc);
        TextView updateVersionText= findViewById(R.id.layout_tv_update_version_nc);
        updateVersionText.setText(versionName);
        contentText.setText(content);
        // A 1.3 multiplier with no extra spacing spreads the notes, and the movement method lets
        // long notes scroll inside the text view.
        contentText.setLineSpacing(0,1.3f);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        View updateTV=findViewById(R.id.layout_tv_update_nc);
        View cancelTV=findViewById(R.id.layout_tv_cancel_nc);
        View layoutLLUpdate=findViewById(R.id.layout_ll_update_nc);
        View layoutLLCancel=findViewById(R.id.ll_cancel_nc);

        updateTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);

        // 0 offers both update and cancel; any other value hides the cancel row, leaving update as
        // the only action, since back is also blocked.
        if (needUpdate==0){
            layoutLLUpdate.setVisibility(View.VISIBLE);
            layoutLLCancel.setVisibility(View.VISIBLE);
        }else{
            layoutLLUpdate.setVisibility(View.VISIBLE);
            layoutLLCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the superclass back handling directly, because this class's own onBackPressed does
        // nothing.
        if(R.id.layout_tv_cancel_nc==v.getId()){
            super.onBackPressed();
        }else if(R.id.layout_tv_update_nc==v.getId()){
            ActivityUtils.openUrl(this,url);
        }
    }
}
