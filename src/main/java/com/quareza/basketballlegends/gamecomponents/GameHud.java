/*
 * Builds the in-game heads-up display once in add() and installs it on the camera. It draws a
 * coloured band hudHeight tall across the top, with the score centred, the time on the left and
 * the distance on the right, each as a title line above a value line. The update methods only
 * change text, colour, alpha and modifiers on those texts, so add() has to run first. The time
 * value has one endless fade modifier built in add(). updateHudTime and stopTimeBlinking register
 * and remove it, guarded by the timeBlinking flag, while blinkTime adds a separate, finite scale
 * pulse.
 */
package com.quareza.basketballlegends.gamecomponents;

import com.quareza.basketballlegends.R;
import com.quareza.basketballlegends.utils.AlignedText;
import com.quareza.basketballlegends.utils.Constants;
import com.quareza.basketballlegends.utils.I18nMessages;
import com.quareza.basketballlegends.utils.Utils;

import java.text.DecimalFormat;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseLinear;

public class GameHud {

    /*
     * Class name.
     */
    private String TAG = "GameHud";
    /*
     * Texts indicating the score, the time and the distance.
     */
    AlignedText mScoreTitleHud;
    AlignedText mTimeTitleHud;
    AlignedText mDistanceTitleHud;

    AlignedText mScoreHud;
    AlignedText mTimeHud;
    AlignedText mDistanceHud;

    HUD hud;

    /**
     * True while blinkModifier is registered on mTimeHud. It keeps updateHudTime from registering
     * the same modifier again on every call.
     */
    boolean timeBlinking;
    /**
     * Built in add() as a loop with no count, so it fades the time text 0.5 s out and 0.5 s in
     * until it is unregistered.
     */
    LoopEntityModifier blinkModifier = null;

    VertexBufferObjectManager mVertexBufferObjectManager;
    TiledTextureRegion mOfficialTextureRegion;
    Font mFont;
    Camera mCamera;

    public GameHud(final Camera pCamera,
                   final VertexBufferObjectManager pVertexBufferObjectManager,
                   final TiledTextureRegion pOfficialTextureRegion, final Font pFont) {

        this.mCamera = pCamera;
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
        this.mOfficialTextureRegion = pOfficialTextureRegion;
        this.mFont = pFont;
    }


    public void add() {

        // Titles sit 17 px from the top, and each value line is placed 10 px below its own title's
        // measured height.
        int yInit = 17;
        int lineSeparation = 10;

        hud = new HUD();

        Rectangle background = new Rectangle(0f, 0f, Constants.CAMERA_WIDTH, Constants.hudHeight,
                mVertexBufferObjectManager);
        background.setColor(new Color((float) Constants.colorBackgroundHud[0],
                (float) Constants.colorBackgroundHud[1],
                (float) Constants.colorBackgroundHud[2]));
        hud.attachChild(background);

        hud.setZIndex(10);

        blinkModifier = new LoopEntityModifier(new SequenceEntityModifier(
                new FadeOutModifier(.5f, EaseLinear.getInstance()),
                new FadeInModifier(.5f, EaseLinear.getInstance())));

        mScoreTitleHud = new AlignedText(0, yInit, mFont, I18nMessages.translate(R.string.score),
                HorizontalAlign.CENTER, VerticalAlign.TOP, Constants.CAMERA_WIDTH,
                Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);

        // Six zeros give the same width that updateScore pads to.
        mScoreHud = new AlignedText(0, yInit + mScoreTitleHud.getHeight() + lineSeparation, mFont,
                "000000", HorizontalAlign.CENTER, VerticalAlign.TOP, Constants.CAMERA_WIDTH,
                Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);

        mScoreTitleHud.setColor((float) Constants.colorTitleHud[0], (float) Constants.colorTitleHud[1],
                (float) Constants.colorTitleHud[2]);
        mScoreHud.setColor((float) Constants.colorValuesHud[0], (float) Constants.colorValuesHud[1],
                (float) Constants.colorValuesHud[2]);

        // The leading space pads the left-aligned time title by one character.
        mTimeTitleHud = new AlignedText(0, yInit, mFont, " " + I18nMessages.translate(R.string.time),
                HorizontalAlign.LEFT, VerticalAlign.TOP, Constants.CAMERA_WIDTH,
                Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);

        mTimeHud = new AlignedText(0, yInit + mTimeTitleHud.getHeight() + lineSeparation, mFont,
                Utils.formatTime(0L), HorizontalAlign.LEFT, VerticalAlign.TOP, Constants.CAMERA_WIDTH,
                Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);

        mTimeTitleHud.setColor((float) Constants.colorTitleHud[0], (float) Constants.colorTitleHud[1],
                (float) Constants.colorTitleHud[2]);
        mTimeHud.setColor((float) Constants.colorValuesHud[0], (float) Constants.colorValuesHud[1],
                (float) Constants.colorValuesHud[2]);

        // Distance texts are given RIGHT alignment with width CAMERA_WIDTH − 25, and the title
        // also carries a trailing space.
        mDistanceTitleHud = new AlignedText(0, yInit,
                mFont, I18nMessages.translate(R.string.distance) + " ",
                HorizontalAlign.RIGHT, VerticalAlign.TOP, Constants.CAMERA_WIDTH - 25, Constants.CAMERA_HEIGHT,
                mVertexBufferObjectManager);

        mDistanceHud = new AlignedText(0, yInit + mDistanceTitleHud.getHeight() + lineSeparation, mFont, "0.00 m",
                HorizontalAlign.RIGHT, VerticalAlign.TOP, Constants.CAMERA_WIDTH - 25, Constants.CAMERA_HEIGHT,
                mVertexBufferObjectManager);

        mDistanceTitleHud.setColor((float) Constants.colorTitleHud[0], (float) Constants.colorTitleHud[1],
                (float) Constants.colorTitleHud[2]);
        mDistanceHud.setColor((float) Constants.colorValuesHud[0], (float) Constants.colorValuesHud[1],
                (float) Constants.colorValuesHud[2]);

        hud.attachChild(mTimeTitleHud);
        hud.attachChild(mTimeHud);
        hud.attachChild(mScoreTitleHud);
        hud.attachChild(mScoreHud);
        hud.attachChild(mDistanceTitleHud);
        hud.attachChild(mDistanceHud);

        // The texts built above are shown only once the HUD is set on the camera here.
        mCamera.setHUD(hud);
    }

    /**
     * Updates the value of the time during the game.
     *
     * @param time
     */
    public void updateTime(String time) {
        // This also restores the normal value colour. timeBlinking and the fade modifier are left
        // as they are.
        mTimeHud.setText(time);
        mTimeHud.setColor((float) Constants.colorValuesHud[0], (float) Constants.colorValuesHud[1],
                (float) Constants.colorValuesHud[2]);
    }

    /**
     * Updates the value of the score during the game.
     *
     * @param score
     */
    public void updateScore(int score) {

        // Left-pads the score to six digits, e.g. 7 gives 000007 and 4321 gives 004321. Scores of
        // 100000 and above keep their own digits, so 1234567 shows seven.
        String scoreString = "" + score;

        if (score < 10) {
            scoreString = "00000" + score;
        }

        if (score < 100 && score >= 10) {
            scoreString = "0000" + score;
        }

        if (score < 1000 && score >= 100) {
            scoreString = "000" + score;
        }

        if (score < 10000 && score >= 1000) {
            scoreString = "00" + score;
        }

        if (score < 100000 && score >= 10000) {
            scoreString = "0" + score;
        }

        mScoreHud.setText(scoreString);
    }

    /**
     * @param maxTime
     * @param timeConsumed
     */
    public void updateHudTime(float maxTime, float timeConsumed) {

        // Both arguments are seconds. The difference becomes truncated milliseconds, e.g. maxTime
        // 60 and timeConsumed 52.35 give 7650 ms.
        mTimeHud.setText(Utils.formatTime((long) (1000 * maxTime - 1000 * timeConsumed)));

        // Below 10 s left (7.65 s in that example), the first call turns the text red and starts
        // the endless fade. Later calls skip this step while timeBlinking is set.
        if (maxTime - timeConsumed < 10) {
            if (!timeBlinking) {
                /*
                 * Update time text to its final state before the blink
				 * modifier is registered.
				 */
                mTimeHud.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                mTimeHud.setColor((float) Constants.redColorHud[0], (float) Constants.redColorHud[1],
                        (float) Constants.redColorHud[2]);
                mTimeHud.registerEntityModifier(blinkModifier);
                timeBlinking = true;
            }
        } else if (timeBlinking) {
            // Remaining time rose back to 10 s or more, e.g. after maxTime grew, so blinking stops
            // and the normal color and full alpha return.
            stopTimeBlinking();
        }
    }

    /**
     * Ends the fade blink. Alpha is reset to 1 so the text is not left mid-fade, the normal colour
     * returns, the modifier is removed and the flag is cleared so updateHudTime can start the
     * blink again. The additive blend function set when blinking began stays in place.
     */
    public void stopTimeBlinking() {
        mTimeHud.setAlpha(1f);
        mTimeHud.setColor((float) Constants.colorValuesHud[0], (float) Constants.colorValuesHud[1],
                (float) Constants.colorValuesHud[2]);
        mTimeHud.unregisterEntityModifier(blinkModifier);
        timeBlinking = false;
    }

    /**
     * @param distance
     * @param unit
     */
    public void updateHudDistance(float distance, String unit) {
        /**
         * Set a maximum of 2 decimals to round the shown distance.
         */
        DecimalFormat df = new DecimalFormat("#########0.00");
        // DecimalFormat rounds half-even to exactly two decimals with at least one integer digit,
        // e.g. 3.14159 gives 3.14 and 0.5 gives 0.50. The decimal separator follows the default
        // locale.
        String formattedValue = df.format(distance);
        mDistanceHud.setText(formattedValue + " " + unit);
    }

    /**
     * Scales the time text up and down numTimes times.
     */
    public void blinkTime(int numTimes) {
        // Builds numTimes pulses that scale the text 1 → 1.25 → 1. This runs independently of the
        // fade blink, so both can act on the time text at the same time.
        LoopEntityModifier temporalBlinkModifier = new LoopEntityModifier(
                new SequenceEntityModifier(new ScaleModifier(.66f, 1, 1.25f,
                        EaseLinear.getInstance()), new ScaleModifier(.66f,
                        1.25f, 1, EaseLinear.getInstance())), numTimes);
        // Removes the modifier when done, so repeated calls do not pile finished modifiers on the
        // text. Each pulse lasts 0.66 + 0.66 = 1.32 s.
        temporalBlinkModifier.setAutoUnregisterWhenFinished(true);
        mTimeHud.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        mTimeHud.registerEntityModifier(temporalBlinkModifier);
    }
}
