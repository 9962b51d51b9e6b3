/*
 * Shows a white splash screen with a picture, a logo and a white rectangle that slides down from
 * over them. It opens IntroActivity after Constants.splashScreenDuration seconds or on the first
 * tap. onCreateResources loads both images from gfx/ into atlases sized to fit them. onCreateScene
 * places them using the picture region's size and registers the slide and the timer. Both exits
 * call finish, so the splash is not left on the back stack.
 */
package com.quareza.basketballlegends;

import android.content.Intent;

import com.quareza.basketballlegends.utils.Constants;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class SplashScreenActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {
	private Camera camera;
	private TiledTextureRegion logoRegion;
	private TextureRegion pictureRegion;	

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				camera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		BitmapTextureAtlas pictureTexture = new BitmapTextureAtlas(
				getTextureManager(), 569, 55, TextureOptions.BILINEAR);
		BitmapTextureAtlas logoTexture = new BitmapTextureAtlas(
				getTextureManager(), 72, 72, TextureOptions.BILINEAR);	
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		pictureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(pictureTexture, this, "1pixelarmy.png", 0, 0);
		logoRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(logoTexture, this, "logo.png", 0, 0, 1, 1);				
		mEngine.getTextureManager().loadTexture(pictureTexture);		
		mEngine.getTextureManager().loadTexture(logoTexture);	}

	@Override
	protected Scene onCreateScene() {
		Scene mScene = new Scene();		
		// A white background, so the white tint and the white rectangle below blend into it.
		mScene.setBackground(new Background(1, 1, 1));
		mScene.setOnSceneTouchListener(this);			
		
		Sprite picture = new Sprite(0, 0, pictureRegion, getVertexBufferObjectManager());
		// The scale only changes how the sprite is drawn. getWidth below still returns the
		// unscaled width.
		picture.setScale(0.7f);
		picture.setColor(Color.WHITE);
		
		// This start position is replaced by the setX and setY calls further down.
		AnimatedSprite logo = new AnimatedSprite(50, Constants.CAMERA_HEIGHT/2 - picture.getHeight()*2, logoRegion, getVertexBufferObjectManager());	
		
		// This centers the picture with 72 units, the logo width, added to the left. For example,
		// a width of 816 gives (816 - 569 + 72) / 2 = 159.
		int posx = (int) (((Constants.CAMERA_WIDTH - pictureRegion.getWidth()) + 72) / 2);
		// For example, a height of 480 gives (480 - 55) / 2 = 212.5, which the cast turns into
		// 212.
		int posy = (int) ((Constants.CAMERA_HEIGHT - pictureRegion.getHeight() ) / 2);
		
		// The rectangle starts at the logo's corner, 10 left of and 8 above the picture. It is the
		// picture width plus 50 wide (569 + 50 = 619) and 76 high, which covers the 72-unit logo
		// with margin.
		Rectangle shadow = new Rectangle(posx - 10, posy - 8, picture.getWidth() + 50, 76, getVertexBufferObjectManager());
		shadow.setColor(Color.WHITE);
		
		picture.setX(posx);
		picture.setY(posy);
		logo.setX(posx - 10);
		logo.setY(posy - 8);
		mScene.attachChild(picture);
		mScene.attachChild(logo);
		// Attached last, so it is drawn over the picture and the logo.
		mScene.attachChild(shadow);
		
		// Over 2.5 seconds, this moves the rectangle from its start y to y 120.
		MoveYModifier moveYmodifier = new MoveYModifier(2.5f, shadow.getY(), 120)
		{		
			@Override
			protected void onModifierFinished(IEntity pItem)
		    {	       
				
		    }
		};
		shadow.registerEntityModifier(moveYmodifier);
		// Both this timer and a touch start IntroActivity and close the splash; the timer does
		// nothing once a touch has closed it.
		mScene.registerUpdateHandler(new TimerHandler(Constants.splashScreenDuration, new ITimerCallback() {			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (SplashScreenActivity.this.isFinishing())
					return;
				startActivity(new Intent(SplashScreenActivity.this,
						IntroActivity.class));
				SplashScreenActivity.this.finish();
			}
		}));  	
		
		return mScene;
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Only the down action leaves, so one tap opens one intro.
		if (touchEvent.isActionDown()) {
			finish();
			Intent i = new Intent(this, IntroActivity.class );
			startActivity(i);
		}
		// Returning false reports the touch as not consumed.
		return false;
	}
}
