/*
 * Holds the header views of one suit page: the main header container, the suit header and body,
 * the help and report links, the photo with its gray mask, the poster's name and avatar, a
 * designer icon, labels, and details such as height, weight, skin and a summary.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SuitHeaderHolder {
    public TextView createTime;
    public ImageView designerIcon;
    public TextView height;
    public ImageView avatar;
    public TextView summary;
    public ImageView photo;
    public View suit1Header;

    public View suit1;
    public TextView skin;
    public TextView nameText;
    public TextView timeLabel;
    public TextView weight;
    public LinearLayout mainHomeHeader;
    public TextView remarkLabel;
    public TextView remarkText;
    public TextView nameLabel;
    public ImageView photoGrayMask;  //图片的灰色遮罩
    public TextView help;
    public TextView report;
     
    
    
    /**
     * Each field is filled once by id from the root view. The LinearLayout cast on
     * main_home_header and the TextView casts on help and report need the layout to use those
     * types there, or construction throws ClassCastException.
     */
    public SuitHeaderHolder(View rootView) {
        mainHomeHeader=(LinearLayout) rootView.findViewById(R.id.main_home_header);
        suit1Header=rootView.findViewById(R.id.suit1_header);
        suit1=rootView.findViewById(R.id.suit1);
        help=(TextView) rootView.findViewById(R.id.help);
        report=(TextView) rootView.findViewById(R.id.report);
        // The mask and the photo are separate ImageViews, so the mask can be shown or hidden
        // without changing the photo.
        photoGrayMask=(ImageView)rootView.findViewById(R.id.ivPhotoGrayMask);
        photo=(ImageView)rootView.findViewById(R.id.ivPhoto);
        // The label fields use the ids remark, name and time, without the tv prefix; they are
        // separate views from the value fields read from tvRemark, tvName and tvCtime.
        remarkLabel=(TextView)rootView.findViewById(R.id.remark);
        nameText=(TextView)rootView.findViewById(R.id.tvName);
        avatar=(ImageView)rootView.findViewById(R.id.ivAvatar);
        designerIcon=(ImageView)rootView.findViewById(R.id.ivDesigner);
        nameLabel=(TextView)rootView.findViewById(R.id.name);
        timeLabel=(TextView)rootView.findViewById(R.id.time);
        remarkText=(TextView)rootView.findViewById(R.id.tvRemark);
        createTime=(TextView)rootView.findViewById(R.id.tvCtime);
        height=(TextView)rootView.findViewById(R.id.tvHeight);
        weight=(TextView)rootView.findViewById(R.id.tvWeight);
        skin=(TextView)rootView.findViewById(R.id.tvSkin);          
        // The field is named summary but reads the id tvSumerise, so the id spelling must match
        // the layout exactly.
        summary=(TextView)rootView.findViewById(R.id.tvSumerise);
        
        
    }
}
