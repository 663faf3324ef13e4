/*
 * Holds every view of one feed item so that an adapter can bind a post without searching the
 * layout again. It covers the poster details, the designer, the photo views, action groups for
 * comment, share, likes and amount, five avatar slots and two header sections. Every reference
 * comes from findViewById on the root view given to the constructor, so the layout must carry
 * these ids with matching view types.
 */
package com.beldavio.chuanbang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.views.KeepScaleImageView;
import com.beldavio.chuanbang.views.KenBurnsNewView;
import com.beldavio.chuanbang.views.LiuTurnView;

public final class FeedItemHolder {
    public ImageView avatar;
    public TextView height;
    public TextView setNum;
    public LiuTurnView liuTurnsView;
    public View shareLayout;
    public ImageView avatarOne;
    public TextView city;
    public TextView createTime;
    public ImageView designerAvatar;
    public TextView amountText;
    public TextView likesBigText;
    public ImageView avatarThree;
    public View headerTwo;
    public TextView shareText;
    public TextView descText;
    public ImageView avatarTwo;
    public View amountLayout;

    public View headerOne;
    public View addLayout;
    public ImageView commentIcon;
    public TextView remarkText;
    public KenBurnsNewView kenBurnsView;
    public KeepScaleImageView photoView;
    public TextView designerName;
    public View likesLayout;
    public ImageView shareIcon;
    public View commentLayout;
    public ImageView likesBigIcon;
    public View moreLayout;
    public TextView commentText;
    public ImageView amountIcon;
    public TextView nameText;
    public ImageView photoImage;
    public ImageView avatarFour;
    public ImageView avatarFive;

    /**
     * An id that the inflated layout lacks leaves its field null instead of failing, so callers
     * must null-check any field whose view a given layout may leave out.
     */
    public FeedItemHolder(View rootView) {
        setNum=(TextView)rootView.findViewById(R.id.tvSetNum);
        addLayout=rootView.findViewById(R.id.layoutAdd);
        moreLayout=rootView.findViewById(R.id.layoutMore);
        createTime=(TextView)rootView.findViewById(R.id.tvCtime);
        nameText=(TextView)rootView.findViewById(R.id.tvName);
        // photoView and photoImage both point at the single ivPhoto view. This cast needs ivPhoto
        // to be a KeepScaleImageView, and photoImage gives the same view as a plain ImageView.
        photoView=(KeepScaleImageView) rootView.findViewById(R.id.ivPhoto);
        photoImage=(ImageView) rootView.findViewById(R.id.ivPhoto);   
        avatar=(ImageView)rootView.findViewById(R.id.ivAvatar);
        designerAvatar=(ImageView)rootView.findViewById(R.id.designer_avatar);
        designerName = (TextView)rootView.findViewById(R.id.tvDesigner);
        descText=(TextView)rootView.findViewById(R.id.tvDesc);
        height=(TextView)rootView.findViewById(R.id.tvheight);
        city=(TextView)rootView.findViewById(R.id.tvcity);
        // This cast and the LiuTurnView cast below need the layout to use those custom classes at
        // these ids; with any other class, construction throws ClassCastException.
        kenBurnsView=(KenBurnsNewView)rootView.findViewById(R.id.ken_burns_view);
        remarkText=(TextView)rootView.findViewById(R.id.tvRemark);
        commentLayout=rootView.findViewById(R.id.lyComment);
        commentIcon=(ImageView)rootView.findViewById(R.id.ivComment);
        commentText=(TextView)rootView.findViewById(R.id.tvComment);
        shareLayout=rootView.findViewById(R.id.lyShare);
        shareIcon=(ImageView)rootView.findViewById(R.id.ivshare);
        shareText=(TextView)rootView.findViewById(R.id.tvshare);
        likesLayout=rootView.findViewById(R.id.lyLikes);
        likesBigIcon=(ImageView)rootView.findViewById(R.id.ivLikesBig);
        likesBigText=(TextView)rootView.findViewById(R.id.tvLikesBig);
        amountLayout=rootView.findViewById(R.id.lyAmount);
        amountIcon=(ImageView)rootView.findViewById(R.id.ivAmount);
        amountText=(TextView)rootView.findViewById(R.id.tvAmount); 
        // The five avatar slots each have their own id, from ivAvatarOne to ivAvatarFive, so the
        // number of avatars shown is fixed by the layout.
        avatarOne=(ImageView)rootView.findViewById(R.id.ivAvatarOne);
        avatarTwo=(ImageView)rootView.findViewById(R.id.ivAvatarTwo);
        avatarThree=(ImageView)rootView.findViewById(R.id.ivAvatarThree);
        avatarFour=(ImageView)rootView.findViewById(R.id.ivAvatarFour);
        avatarFive=(ImageView)rootView.findViewById(R.id.ivAvatarFive);
        liuTurnsView=(LiuTurnView)rootView.findViewById(R.id.liu_turns_view);
        // The two headers are held as plain views, so either header section can be shown or hidden
        // as one block.
        headerOne=rootView.findViewById(R.id.headerone);
        headerTwo=rootView.findViewById(R.id.headertwo);
        
    }
}
