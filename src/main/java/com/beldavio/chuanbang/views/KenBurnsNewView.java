/*
 * Runs a Ken Burns slideshow over three stacked ImageViews that are reused in rotation, so at most
 * three images sit in views at once. setImages rebuilds the three slots inside the inflated root
 * and loads image 0 with its two neighbours. playNext moves one slot on and, when a pager is set,
 * one image on; showCurrentPage moves to the position stored by setCurrentPosition. Each step
 * reloads the slots around the current image, starts a random pan-and-zoom on the incoming view
 * and cross-fades it over the outgoing one. The handler queue sets the timing: attaching posts
 * auto-play, and detaching removes both runnables.
 */
package com.beldavio.chuanbang.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

import net.tsz.afinal.FinalBitmap;

public class KenBurnsNewView
        extends FrameLayout {
    private static final String TAG = KenBurnsNewView.class.getSimpleName();
    private final Random random = new Random();
    /**
     * Holds three slots once setImages has run; while it is null, playNext and showCurrentPage do
     * nothing.
     */
    ImageView[] imageViews;
    /**
     * Length in ms of one pan-and-zoom; the 2000 ms fade overlaps only its start.
     */
    int moveDuration = 10000;
    int fadeDuration = 2000;
    private FrameLayout root;
    /**
     * Scale range for both ends of a move. Staying above 1 keeps the enlarged image overhanging
     * the view, and the offsets from randomTranslation stay inside that overhang.
     */
    private float maxScale = 1.8f;
    private float minScale = 1.1f;
    /**
     * Position in images of the picture now shown. previousIndex keeps the value from before the
     * last setCurrentPosition, so showCurrentPage can tell the direction.
     */
    int imageIndex = 0;
    int previousIndex = 0;
    /**
     * -1 means nothing has started since setImages, so the next step animates slot 0 without a
     * fade.
     */
    int viewIndex = -1;
    private Context context;
    private FinalBitmap bitmapUtils;
    private ImageView.ScaleType scaleType = null;
    /**
     * Selects FinalBitmap with the raw string; otherwise ImageLoader is used with the string
     * passed through toNormalImageUrl.
     */
    public boolean useFinal = false;
    /**
     * Untyped list whose elements are cast to String when loaded.
     */
    List images;
    /**
     * Optional; when set, playNext advances imageIndex and jumps the pager to it.
     */
    LoopViewPager viewPager;
    /**
     * Posted on attach and removed by stopCallbacks.
     */
    Runnable autoPlayRunnable = new KenBurnsPlayRunnable(this);


    /**
     * Posted by setCurrentPosition and removed together with autoPlayRunnable.
     */
    private Runnable pageChangeRunnable = new KenBurnsPageRunnable(this);

    public KenBurnsNewView(Context context) {
        this(context, null);
    }

    public KenBurnsNewView(Context context,
                           AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsNewView(Context context,
                           AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.bitmapUtils = FinalBitmap.create(context);
    }

    /**
     * Steps cyclically through the slot numbers 0 to 2, matching the neighbour layout used by
     * loadImages: forward from 2 gives 0, and backward from 0 gives 2. Any other input gives 0.
     */
    private static int computeNextIndex(int i, boolean backward) {
        int next = 0;
        if (i == 0) { //第一张图
            if (backward) {
                next = 2;
            } else {
                next = 1; //设置第2张图.
            }
        } else if (i == 1) {
            if (backward) {
                next = 0;
            } else {
                next = 2;
            }
        } else if (i == 2) {
            if (backward) {
                next = 1;
            } else {
                next = 0;
            }
        }
        return next;
    }

    private float randomScale() { //随机在 [minScale,maxScale] 之间取一个数
        // nextFloat lies in [0,1), so with the defaults the result lies in [1.1, 1.8).
        return this.minScale + this.random.nextFloat() * (this.maxScale - this.minScale);
    }

    private float randomTranslation(int size, float scale) {
        // Returns a centred offset of at most half the overhang. Width 1000 at scale 1.5 overhangs
        // by 500 in total, so the result falls in [-250, 250). Before layout the size is 0, and so
        // is the offset.
        return size * (scale - 1.0f) * (this.random.nextFloat() - 0.5f);
    }

    /**
     * 设置图片. 参数代表图片数组中的何处进行循环
     *
     * @param viewIndex  0,1,2   图片数组Index
     * @param imageIndex 0,1,2…… 图片Index
     */
    private void loadImages(int viewIndex, int imageIndex) {
        // A null or empty list loads nothing, and the slots keep what they showed.
        if (this.images == null || this.images.size() == 0) {
            return;
        }

        if (this.useFinal) {
            bitmapUtils.display(imageViews[viewIndex], (String) this.images.get(imageIndex));
        } else {
            ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(imageIndex)), this.imageViews[viewIndex], DisplayOptions.defaultPicOptions());
        }


        // Neighbour indices wrap around the list. With 5 images, image 0 has previous 4 and next
        // 1; with one image, both are 0.
        int previous = imageIndex - 1;
        int next = imageIndex + 1;
        if (previous < 0) {
            previous = this.images.size() - 1;
        }
        if (next > this.images.size() - 1) {
            next = 0;
        }

        // The slot one backward step from viewIndex gets the previous image, and the slot one
        // forward step gets the next image, so either direction of the following step finds its
        // image already requested. For viewIndex 0, these are slots 2 and 1.
        if (viewIndex == 0) { //第一张
            if (this.useFinal) {
                bitmapUtils.display(this.imageViews[2], (String) this.images.get(previous));
                bitmapUtils.display(this.imageViews[1], (String) this.images.get(next));
            } else {
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(previous)), this.imageViews[2], DisplayOptions.defaultPicOptions());
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(next)), this.imageViews[1], DisplayOptions.defaultPicOptions());
            }
        } else if (viewIndex == 1) {
            if (this.useFinal) {
                bitmapUtils.display(this.imageViews[0], (String) this.images.get(previous));
                bitmapUtils.display(this.imageViews[2], (String) this.images.get(next));
            } else {
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(previous)), this.imageViews[0], DisplayOptions.defaultPicOptions());
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(next)), this.imageViews[2], DisplayOptions.defaultPicOptions());
            }
        } else if (viewIndex == 2) {
            if (this.useFinal) {
                bitmapUtils.display(this.imageViews[1], (String) this.images.get(previous));
                bitmapUtils.display(this.imageViews[0], (String) this.images.get(next));
            } else {
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(previous)), this.imageViews[1], DisplayOptions.defaultPicOptions());
                ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl((String) this.images.get(next)), this.imageViews[0], DisplayOptions.defaultPicOptions());
            }
        }
    }

    /**
     * Picks independent random start and end scales and offsets, puts the view at the start pose
     * at once, then animates it to the end pose over moveDuration. Sizes are read now, so a view
     * not yet laid out only zooms.
     */
    private void startKenBurns(ImageView imageView) {
        /*   开头和结尾的缩放与位移 start-----------------------*/
        float startScale = randomScale();
        float endScale = randomScale();

        float startX = randomTranslation(imageView.getWidth(), startScale);
        float startY = randomTranslation(imageView.getHeight(), startScale);

        float endX = randomTranslation(imageView.getWidth(), endScale);
        float endY = randomTranslation(imageView.getHeight(), endScale);
        /*   开头和结尾的缩放与位移 end-----------------------*/


        long duration = this.moveDuration;
        // API 11 and later use the platform view properties; older versions use the
        // nineoldandroids helpers with the same values.
        if (Build.VERSION.SDK_INT >= 11) {
            imageView.setScaleX(startScale);
            imageView.setScaleY(startScale);
            imageView.setTranslationX(startX);
            imageView.setTranslationY(startY);
            imageView
                    .animate()
                    .translationX(endX)
                    .translationY(endY)
                    .scaleX(endScale)
                    .scaleY(endScale)
                    .setDuration(duration)
                    .start();
        } else {
            ViewHelper.setScaleX(imageView, startScale);
            ViewHelper.setScaleY(imageView, startScale);
            ViewHelper.setTranslationX(imageView, startX);
            ViewHelper.setTranslationY(imageView, startY);
            ViewPropertyAnimator
                    .animate(imageView)
                    .translationX(endX)
                    .translationY(endY)
                    .scaleX(endScale)
                    .scaleY(endScale)
                    .setDuration(duration)
                    .start();
        }
    }

    // Advances to the next view and image, then cross-fades between them
    static void playNext(KenBurnsNewView view) {
        if (view.imageViews != null && view.imageViews.length > 0) {
            // The first step after setImages only starts motion on slot 0, which setImages left
            // opaque with image 0, so there is nothing to fade from.
            if (view.viewIndex == -1) {
                view.viewIndex = 0;
                view.startKenBurns(view.imageViews[view.viewIndex]);
            } else {
                int previous = view.viewIndex;
                view.viewIndex++;
                if (view.viewIndex >= view.imageViews.length) {
                    view.viewIndex = 0;
                }
                // imageIndex moves, wrapping at the end of the list, only when a pager is
                // attached. The pager is then jumped to it through setRealPosition, which keeps
                // its page listener out of the jump.
                if (view.viewPager != null) {
                    view.imageIndex++;
                    if (view.imageIndex >= view.images.size()) {
                        view.imageIndex = 0;
                    }
                    view.viewPager.setRealPosition(view.imageIndex);
                }
                ImageView incoming = view.imageViews[view.viewIndex];
                // Loading comes first so the incoming slot requests its image and its neighbours
                // are refreshed before it appears.
                view.loadImages(view.viewIndex, view.imageIndex);
                if (Build.VERSION.SDK_INT >= 11) {
                    // Making the slot transparent first means the fade always starts from
                    // invisible, even if the slot was left showing.
                    incoming.setAlpha(0.0F);
                } else {
                    ViewHelper.setAlpha(incoming, 0.0F);
                }
                ImageView outgoing = view.imageViews[previous];
                // Motion starts with the fade, so the image is already moving as it appears.
                view.startKenBurns(incoming);
                if (Build.VERSION.SDK_INT >= 11) {
                    // Incoming 0→1 and outgoing 1→0 run together for fadeDuration, while the
                    // outgoing slot keeps its own running pan.
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(view.fadeDuration);
                    set.playTogether(ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}),
                            ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}));
                    set.start();
                } else {
                    com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                    set.setDuration(view.fadeDuration);
                    set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}));
                    set.start();
                }
            }
        }
    }

    /**
     * Removes pending posts of both runnables from the handler queue.
     */
    private void stopCallbacks() {
        this.handler.removeCallbacks(this.autoPlayRunnable);
        this.handler.removeCallbacks(this.pageChangeRunnable);
    }

    // Shows the image selected by the pager, choosing the neighbouring view by the scroll direction
    static void showCurrentPage(KenBurnsNewView view) {
        if (view.imageViews != null && view.imageViews.length > 0) {
            if (view.viewIndex == -1) {
                view.viewIndex = 0;
                view.startKenBurns(view.imageViews[view.viewIndex]);
            } else {
                int previous = view.viewIndex;
                // A position not greater than the last one counts as a backward move, and this
                // includes an unchanged position.
                if (view.previousIndex >= view.imageIndex) {
                    view.viewIndex = computeNextIndex(view.viewIndex, true);
                } else {
                    view.viewIndex = computeNextIndex(view.viewIndex, false);
                }
                // Crossing the loop boundary reverses the numeric direction. Going from image 0 to
                // the last image is a backward swipe even though 0 < last, so the forward step is
                // undone and one more backward step is taken: slot 1 → 2 → 1 → 0, a net step back.
                if (view.previousIndex == 0 && view.imageIndex == view.images.size() - 1) {
                    view.viewIndex = computeNextIndex(computeNextIndex(view.viewIndex, true), true);
                }
                // Likewise, last → 0 is a forward swipe: the backward rule takes slot 1 to 0, then
                // two forward steps give 1 and then 2.
                if (view.previousIndex == view.images.size() - 1 && view.imageIndex == 0) {
                    view.viewIndex = computeNextIndex(computeNextIndex(view.viewIndex, false), false);
                }
                if (view.viewIndex >= view.imageViews.length) {
                    view.viewIndex = 0;
                }
                // Follows the same load, hide, move and fade sequence as playNext.
                ImageView incoming = view.imageViews[view.viewIndex];
                view.loadImages(view.viewIndex, view.imageIndex);
                if (Build.VERSION.SDK_INT >= 11) {
                    incoming.setAlpha(0.0F);
                } else {
                    ViewHelper.setAlpha(incoming, 0.0F);
                }
                ImageView outgoing = view.imageViews[previous];
                view.startKenBurns(incoming);
                if (Build.VERSION.SDK_INT >= 11) {
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(view.fadeDuration);
                    set.playTogether(ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}),
                            ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}));
                    set.start();
                } else {
                    com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                    set.setDuration(view.fadeDuration);
                    set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(outgoing, "alpha", new float[]{1.0F, 0.0F}),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(incoming, "alpha", new float[]{0.0F, 1.0F}));
                    set.start();
                }
            }
        }
    }

    /**
     * previousIndex is saved before imageIndex is overwritten. Pending runnables are cleared so an
     * auto-play step or an older page change cannot run after this one. imageIndex is written
     * after posting because the posted runnable runs later on the handler's looper when called on
     * that thread.
     */
    public final void setCurrentPosition(int position) {

        this.previousIndex = this.imageIndex;

        if (this.handler != null) {
            stopCallbacks();
            this.handler.post(this.pageChangeRunnable);
        }

        this.imageIndex = position;
    }

    /**
     * Only affects the next setImages; views already built keep their scale type.
     */
    public final void setScaleType2(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public final void setViewPager(LoopViewPager loopViewPager) {
        this.viewPager = loopViewPager;
    }

    /**
     * Slots are rebuilt only once root exists, that is after onFinishInflate; before that, the
     * list is just stored.
     */
    public final void setImages(List list) {
        this.images = list;
        if (this.root != null) {
            FrameLayout root = this.root;
            String message = "initImages " + this.imageViews + " root.getChildCount()= " + root.getChildCount();
            if (this.imageViews != null) {
                int i = 0;
                for (; ; ) {
                    if (i >= this.imageViews.length) {
                        break;
                    }
                    // Each old slot is emptied, its animation and pending ImageLoader request are
                    // cancelled, and it is removed from root before new slots are made.
                    ImageView imageView = this.imageViews[i];
                    imageView.setImageDrawable(null);
                    imageView.clearAnimation();
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    root.removeView(imageView);
                    i += 1;
                }
            }
            this.imageViews = new ImageView[3];

            // Slots are added in the order 2, 1, 0, so slot 0 is the last child and is drawn on
            // top. Slots 1 and 2 start transparent, so at first only slot 0 shows.
            int i = 2;
            while (i >= 0) {
                this.imageViews[i] = new ImageView(this.context);
                if (i != 0) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        this.imageViews[i].setAlpha(0.0F);
                    } else {
                        ViewHelper.setAlpha(this.imageViews[i], 0.0F);
                    }
                }

                if (this.scaleType != null) {
                    this.imageViews[i].setScaleType(this.scaleType);
                }
                // -1 is MATCH_PARENT for both width and height, so each slot fills root.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                this.imageViews[i].setLayoutParams(layoutParams);
                root.addView(this.imageViews[i]);
                i -= 1;
            }
            // viewIndex -1 makes the next step start slot 0 without a fade. loadImages then puts
            // image 0 in slot 0, the last image in slot 2 and image 1 in slot 1.
            this.viewIndex = -1;
            this.imageIndex = 0;
            loadImages(0, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-play is queued on each attach.
        this.handler.post(this.autoPlayRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCallbacks();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // root is set here, so a view built in code without inflation keeps root null, and
        // setImages then builds no slots.
        this.root = ((FrameLayout) inflate(getContext(), R.layout.ken_burns_view, this).findViewById(R.id.ken_burns_root));
    }


    /**
     * Created with the looper of the constructing thread; each post and removal of a runnable in
     * this class goes through it.
     */
    final Handler handler = new Handler();
}
