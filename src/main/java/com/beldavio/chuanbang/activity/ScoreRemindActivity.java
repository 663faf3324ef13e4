package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AlertPlayer;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Translucent "+N points" overlay: the score circle flies off along a cubic Bezier path while a
 * banner shows the points and the share of stylists beaten, with a sound and a vibration. The
 * activity finishes when the flight ends.
 */
public class ScoreRemindActivity extends Activity {

	static final String TAG = ScoreRemindActivity.class.getSimpleName();

	int screenWidth;
	int screenHeight;
	View animationLayout;
	TextView circleScoreText;
	TextView bannerScoreText;
	TextView bannerPercentText;
	View closeButton;
	private View bannerLayout;
	private AlertPlayer alertPlayer = new AlertPlayer();

	static void hideBanner(ScoreRemindActivity activity) {
		activity.bannerLayout.setVisibility(View.GONE);
	}

	/**
	 * Plays the default notification sound and vibrates once with vibratePattern.
	 */
	static void playAlert(ScoreRemindActivity activity) {
		AlertPlayer alert = activity.alertPlayer;
		try {
			if (alert.player == null) {
				alert.player = MediaPlayer.create(activity,
						RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			}
			if (alert.player != null) {
				alert.player.seekTo(0);
				alert.player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (alert.vibrator != null) {
			alert.vibrator.vibrate(alert.vibratePattern, -1);
		}
	}

	/**
	 * Moves the circle from its place (offset 0, 0) to above the screen (0, -screenHeight). The
	 * evaluator bends the path through the corners (screenWidth, 0) and (0, screenHeight).
	 */
	void startAnimations() {
		ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(this),
				new PointF(0, 0), new PointF(0, -screenHeight));
		animator.addUpdateListener(new ScoreRemindUpdateListener(this));
		animator.addListener(new ScoreRemindAnimatorListener(this));
		animator.setStartDelay(1000L);
		animator.setDuration(3000L);
		animator.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreremind);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		animationLayout = findViewById(R.id.layoutAnimation);
		circleScoreText = (TextView) findViewById(R.id.animation_circle_score);
		bannerLayout = findViewById(R.id.score_banner);
		bannerScoreText = (TextView) findViewById(R.id.score_banner_interval);
		bannerPercentText = (TextView) findViewById(R.id.score_banner_percent);
		closeButton = findViewById(R.id.score_banner_close);
		bannerLayout.setOnClickListener(new ScoreRemindCloseListener(this));

		alertPlayer.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		alertPlayer.vibratePattern = new long[] { 0L, 300L };

		// Posted so the circle has its layout position before the path offsets are applied.
		animationLayout.post(new ScoreRemindRunnable(this,
				(UserInfo) getIntent().getSerializableExtra("Account")));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (alertPlayer.player != null) {
			alertPlayer.player.release();
			alertPlayer.player = null;
		}
	}
}
