/*
 * Builds the stadium scenery behind the game and attaches it all to the given scene through add():
 * seat rows of crowd sprites in four sectors, stair columns between them, fences, ground tiles and
 * a translucent black overlay. Each occupied seat becomes a looping AnimatedSprite. It is kept in
 * all_crowd and tagged with an Integer wave column as user data, while empty seats are attached
 * but not kept. crowdApplause, regret and wave() later re-animate the sprites in all_crowd. A
 * repeating 0.1 s timer registered in add() advances the wave one tagged column per tick once
 * crowdStartWaving has set mIsWaving. add() has to run before lightsOut, because it creates the
 * overlay that lightsOut changes.
 */
package com.quareza.basketballlegends.gamecomponents;

import com.quareza.basketballlegends.utils.AnimationListenerReset;
import com.quareza.basketballlegends.utils.Constants;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GameBackground {

	Scene mScene;

	VertexBufferObjectManager mVertexBufferObjectManager;
	TiledTextureRegion mCrowdTextureRegion;
	TiledTextureRegion mCrowd2TextureRegion;
	TiledTextureRegion mCrowd3TextureRegion;
	TiledTextureRegion mStairsTextureRegion;
	TiledTextureRegion mFenceTextureRegion;
	TiledTextureRegion mGroundTextureRegion;

	/**
	 * Single random source shared by seat occupancy, texture choice and every animation timing
	 * offset.
	 */
	Random generator = new Random();
	/**
	 * Holds occupied seats only, in creation order. Every entry gets an Integer column tag before
	 * it is added, and wave() relies on that when it casts getUserData().
	 */
	ArrayList<AnimatedSprite> all_crowd = new ArrayList<AnimatedSprite>();
	/**
	 * Tag of the column the next wave tick animates. It runs from 1 up to Constants.endColumnWave
	 * and is reset to 1 after the last column.
	 */
	int currentColumnWave = 1;
	boolean mIsWaving = false;

	/**
	 * Grid cell size in pixels for seats, stairs and fences: a cell sits at x = column × 32, y =
	 * yInit + row × 32.
	 */
	int crowd_width = 32;
	/**
	 * Seat rows start at the bottom of the HUD band drawn across the top of the screen.
	 */
	int yInit = Constants.hudHeight;
	/**
	 * Created in add() and null until then.
	 */
	Rectangle darkLayer;

	public GameBackground(final Scene pScene,
			final VertexBufferObjectManager pVertexBufferObjectManager,
			final TiledTextureRegion pCrowdTextureRegion,
			final TiledTextureRegion pCrowd2TextureRegion,
			final TiledTextureRegion pCrowd3TextureRegion,
			final TiledTextureRegion pStairsTextureRegion,
			final TiledTextureRegion pFenceTextureRegion,
			final TiledTextureRegion pGroundTextureRegion) {

		this.mScene = pScene;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.mCrowdTextureRegion = pCrowdTextureRegion;
		this.mCrowd2TextureRegion = pCrowd2TextureRegion;
		this.mCrowd3TextureRegion = pCrowd3TextureRegion;
		this.mStairsTextureRegion = pStairsTextureRegion;
		this.mFenceTextureRegion = pFenceTextureRegion;
		this.mGroundTextureRegion = pGroundTextureRegion;
	}

	/**
	 * Raises the overlay from the 0.3 alpha set in add() to 0.7, darkening everything attached
	 * before it. It throws NullPointerException if add() has not run yet.
	 */
	public void lightsOut() {
		darkLayer.setAlpha(0.7f);
	}

	/**
	 * Fourth sector: a single row of 9 seats at grid columns 18 to 26, tagged 13 to 21.
	 */
	public void addCrowdFourthSector() {
		int yCrowd = yInit;
		for (int numCrowdFils = 0; numCrowdFils < 1; numCrowdFils++) {
			int xCrowd = (crowd_width * 18);
			for (int numCrowdCols = 0; numCrowdCols < 9; numCrowdCols++) {
				boolean present = false;
				// A pro build fills every seat.
				if (Constants.isPro) {
					present = true;
				} else {
					// Otherwise each seat is occupied with probability 75/100, so about a quarter
					// stay empty.
					if (generator.nextInt(100) < 75) {
						present = true;
					}
				}
				TiledTextureRegion texture = null;
				if (present) {
					// nextInt(100) gives 0–99. Values 0–32 pick the first crowd texture, 33–65 the
					// second and 66–99 the third, so exactly one branch matches and texture is
					// never null below.
					int randomInt = generator.nextInt(100);
					if (randomInt < 33) {
						texture = mCrowdTextureRegion;
					}
					if ((randomInt >= 33) && (randomInt < 66)) {
						texture = mCrowd2TextureRegion;
					}
					if (randomInt >= 66) {
						texture = mCrowd3TextureRegion;
					}
					AnimatedSprite crowd = new AnimatedSprite(xCrowd, yCrowd,
							texture, this.mVertexBufferObjectManager);

					// The idle loop alternates tiles 1 and 2. Tile 1 shows for 700 + nextInt(300)
					// = 700 to 999 ms and tile 2 for 100 ms, so neighbouring seats do not move in
					// step.
					randomInt = generator.nextInt(300);
					long[] crowdAnimate = new long[] { 700 + randomInt, 100 };
					crowd.setCurrentTileIndex(1);
					crowd.animate(crowdAnimate, 1, 2, true);
					// The wave column tag: numCrowdCols 0 to 8 gives tags 13 to 21.
					crowd.setUserData(numCrowdCols + 13);
					this.mScene.attachChild(crowd);
					this.all_crowd.add(crowd);
				} else {
					// An empty seat uses the first crowd texture on its default tile. It is
					// attached but not added to all_crowd, so applause, regret and the wave never
					// move it.
					texture = mCrowdTextureRegion;
					AnimatedSprite emptyChair = new AnimatedSprite(xCrowd,
							yCrowd, texture, this.mVertexBufferObjectManager);
					this.mScene.attachChild(emptyChair);
				}
				xCrowd += crowd_width;
			}
			yCrowd += crowd_width;
		}

	}

	/**
	 * Third sector: 5 rows of 3 seats at grid columns 14 to 16, tagged 11 to 13. Each seat is
	 * handled the same way as in the fourth sector.
	 */
	public void addCrowdThirdSector() {
		int yCrowd = yInit;
		for (int numCrowdFils = 0; numCrowdFils < 5; numCrowdFils++) {
			int xCrowd = (crowd_width * 14);
			for (int numCrowdCols = 0; numCrowdCols < 3; numCrowdCols++) {
				boolean present = false;
				if (Constants.isPro) {
					present = true;
				} else {
					if (generator.nextInt(100) < 75) {
						present = true;
					}
				}
				TiledTextureRegion texture = null;
				if (present) {
					int randomInt = generator.nextInt(100);
					if (randomInt < 33) {
						texture = mCrowdTextureRegion;
					}
					if ((randomInt >= 33) && (randomInt < 66)) {
						texture = mCrowd2TextureRegion;
					}
					if (randomInt >= 66) {
						texture = mCrowd3TextureRegion;
					}
					AnimatedSprite crowd = new AnimatedSprite(xCrowd, yCrowd,
							texture, this.mVertexBufferObjectManager);

					randomInt = generator.nextInt(300);
					long[] crowdAnimate = new long[] { 700 + randomInt, 100 };
					crowd.setCurrentTileIndex(1);
					crowd.animate(crowdAnimate, 1, 2, true);
					this.mScene.attachChild(crowd);
					crowd.setUserData(numCrowdCols + 11);
					this.all_crowd.add(crowd);
				} else {
					texture = mCrowdTextureRegion;
					AnimatedSprite emptyChair = new AnimatedSprite(xCrowd,
							yCrowd, texture, this.mVertexBufferObjectManager);
					this.mScene.attachChild(emptyChair);
				}
				xCrowd += crowd_width;
			}
			yCrowd += crowd_width;
		}

	}

	/**
	 * Second sector: 5 rows of 6 seats at grid columns 7 to 12, tagged 6 to 11. Occupied seats
	 * here get a deepCopy of the chosen region rather than the shared one.
	 */
	public void addCrowdSecondSector() {
		int yCrowd = yInit;
		for (int numCrowdFils = 0; numCrowdFils < 5; numCrowdFils++) {
			int xCrowd = (crowd_width * 7);
			for (int numCrowdCols = 0; numCrowdCols < 6; numCrowdCols++) {
				boolean present = false;
				if (Constants.isPro) {
					present = true;
				} else {
					if (generator.nextInt(100) < 75) {
						present = true;
					}
				}
				TiledTextureRegion texture = null;
				if (present) {
					int randomInt = generator.nextInt(100);
					if (randomInt < 33) {
						texture = mCrowdTextureRegion;
					}
					if ((randomInt >= 33) && (randomInt < 66)) {
						texture = mCrowd2TextureRegion;
					}
					if (randomInt >= 66) {
						texture = mCrowd3TextureRegion;
					}
					AnimatedSprite crowd = new AnimatedSprite(xCrowd, yCrowd,
							texture.deepCopy(), this.mVertexBufferObjectManager);

					randomInt = generator.nextInt(300);
					long[] crowdAnimate = new long[] { 700 + randomInt, 100 };
					crowd.setCurrentTileIndex(1);
					crowd.animate(crowdAnimate, 1, 2, true);
					this.mScene.attachChild(crowd);
					crowd.setUserData(numCrowdCols + 6);
					this.all_crowd.add(crowd);
				} else {
					texture = mCrowdTextureRegion;
					AnimatedSprite emptyChair = new AnimatedSprite(xCrowd,
							yCrowd, texture, this.mVertexBufferObjectManager);
					this.mScene.attachChild(emptyChair);
				}
				xCrowd += crowd_width;
			}
			yCrowd += crowd_width;
		}

	}

	/**
	 * First sector: 5 rows of 6 seats at grid columns 0 to 5, tagged 1 to 6. Its occupied seats
	 * also get z-index -1.
	 */
	public void addCrowdFirstSector() {
		int yCrowd = yInit;

		for (int numCrowdFils = 0; numCrowdFils < 5; numCrowdFils++) {
			int xCrowd = 0;
			for (int numCrowdCols = 0; numCrowdCols < 6; numCrowdCols++) {
				boolean present = false;
				if (Constants.isPro) {
					present = true;
				} else {
					if (generator.nextInt(100) < 75) {
						present = true;
					}
				}

				TiledTextureRegion texture = null;
				if (present) {

					int randomInt = generator.nextInt(100);
					if (randomInt < 33) {
						texture = mCrowdTextureRegion;
					}
					if ((randomInt >= 33) && (randomInt < 66)) {
						texture = mCrowd2TextureRegion;
					}
					if (randomInt >= 66) {
						texture = mCrowd3TextureRegion;
					}

					AnimatedSprite crowd = new AnimatedSprite(xCrowd, yCrowd,
							texture, this.mVertexBufferObjectManager);

					crowd.setZIndex(-1);
					randomInt = generator.nextInt(300);
					long[] crowdAnimate = new long[] { 700 + randomInt, 100 };
					crowd.setCurrentTileIndex(1);
					crowd.animate(crowdAnimate, 1, 2, true);
					this.mScene.attachChild(crowd);
					crowd.setUserData(numCrowdCols + 1);
					this.all_crowd.add(crowd);
				} else {
					texture = mCrowdTextureRegion;
					AnimatedSprite emptyChair = new AnimatedSprite(xCrowd,
							yCrowd, texture, this.mVertexBufferObjectManager);
					this.mScene.attachChild(emptyChair);
				}
				xCrowd += crowd_width;
			}
			yCrowd += crowd_width;
		}
	}

	/**
	 * Fills the gaps between sectors at grid columns 6, 13 and 17 (x = 192, 416 and 544) with five
	 * rows each, matching the five crowd rows. Every tile gets its own deepCopy of the stairs
	 * region and z-index -1.
	 */
	public void addStairs() {
		int[] stairs_columns = { 6, 13, 17 };
		for (int i = 0; i < stairs_columns.length; i++) {
			int yCrowd = Constants.hudHeight;
			for (int j = 0; j < 5; j++) {
				AnimatedSprite stairs = new AnimatedSprite(stairs_columns[i]
						* crowd_width, yCrowd, mStairsTextureRegion.deepCopy(),
						this.mVertexBufferObjectManager);
				this.mScene.attachChild(stairs);
				stairs.setZIndex(-1);
				yCrowd += crowd_width;
			}
		}
	}

	/**
	 * Ground starts at yInit + 7 × 32, below the five crowd rows and the two fence rows, and is 6
	 * rows deep. Columns step by 2 × 32 = 64 px, so 28 columns place the last tile at x = 27 × 64
	 * = 1728.
	 */
	public void addGround() {
		int yGround = yInit + crowd_width * 7;
		int last_column = 28;
		for (int i = 0; i < last_column; i++) {
			for (int j = 0; j < 6; j++) {
				AnimatedSprite ground = new AnimatedSprite(crowd_width * i * 2,
						crowd_width * j + yGround,
						this.mGroundTextureRegion.deepCopy(),
						this.mVertexBufferObjectManager);
				this.mScene.attachChild(ground);
			}
		}
	}

	/**
	 * Fence row under the single-row fourth sector, at yInit + 32, across grid columns 18 to 25.
	 * It uses tile 6 on column 18 and tile 8 on columns 19 to 25.
	 */
	public void addFenceUp() {
		int yFence = yInit + crowd_width * 1;
		int last_column = 26;
		for (int i = 18; i < last_column; i++) {
			AnimatedSprite fenceUp = new AnimatedSprite(crowd_width * i,
					yFence, mFenceTextureRegion.deepCopy(),
					this.mVertexBufferObjectManager);
			if (i == 18) {
				fenceUp.setCurrentTileIndex(6);
			}
			if (i == last_column) {
				fenceUp.setCurrentTileIndex(7);
			}
			if (i > 18 && i < last_column) {
				fenceUp.setCurrentTileIndex(8);
			}
			this.mScene.attachChild(fenceUp);
		}

	}

	/**
	 * Two fence rows under the five-row sectors, at yInit + 160 and yInit + 192, across columns 0
	 * to 17. The upper row uses tile 0 at column 0 and tile 4 after it, the lower row tile 1 and
	 * then tile 5, and every fence tile gets z-index -1.
	 */
	public void addFence() {
		int yFence = yInit + crowd_width * 5;
		int last_column = 18;
		for (int i = 0; i < last_column; i++) {
			AnimatedSprite fenceUp = new AnimatedSprite(crowd_width * i,
					yFence, mFenceTextureRegion.deepCopy(),
					this.mVertexBufferObjectManager);
			this.mScene.attachChild(fenceUp);
			fenceUp.setZIndex(-1);
			if (i == 0) {
				fenceUp.setCurrentTileIndex(0);
			}
			if (i == last_column) {
				fenceUp.setCurrentTileIndex(2);
			}
			if (i > 0 && i < last_column) {
				fenceUp.setCurrentTileIndex(4);
			}

			AnimatedSprite fenceDown = new AnimatedSprite(crowd_width * i,
					crowd_width + yFence, mFenceTextureRegion.deepCopy(),
					this.mVertexBufferObjectManager);
			this.mScene.attachChild(fenceDown);
			fenceDown.setZIndex(-1);
			if (i == 0) {
				fenceDown.setCurrentTileIndex(1);
			}
			if (i == last_column) {
				fenceDown.setCurrentTileIndex(3);
			}
			if (i > 0 && i < last_column) {
				fenceDown.setCurrentTileIndex(5);
			}
		}

	}

	/**
	 * Builds the background in a fixed order, and the overlay is attached last so it covers
	 * everything added before it. Each call attaches new sprites and registers another wave timer.
	 */
	public void add() {
		addCrowdFirstSector();
		addCrowdSecondSector();
		addCrowdThirdSector();
		addCrowdFourthSector();
		addStairs();
		addFence();
		addFenceUp();
		addGround();

		// Covers everything below the HUD band: the full camera width and a height of
		// CAMERA_HEIGHT − hudHeight.
		darkLayer = new Rectangle(0, Constants.hudHeight, Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT - Constants.hudHeight, this.mVertexBufferObjectManager);
		darkLayer.setColor(Color.BLACK);
		darkLayer.setAlpha(.3f);
		this.mScene.attachChild(darkLayer);

		/*
		 * Register an update handler in order to make the crowd wave from the
		 * beginning to the end.
		 */
		this.mScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// The timer fires every 0.1 s but only acts while mIsWaving is set.
						// Because wave() clears the flag after the last column, a full wave takes
						// about endColumnWave × 0.1 s.
						if (mIsWaving) {
							GameBackground.this.wave();
						}
					}
				}));
	}

	/**
	 * Plays tiles 2 and 3 on every occupied seat with a loop count of 8 and an
	 * AnimationListenerReset built with 1. Each seat gets its own frame time of 70 to 99 ms, and
	 * the new animation replaces the idle loop started by the sector methods.
	 */
	public void crowdApplause() {
		/*
		 * The next for cycle is to do the audience applauds.
		 */
		for (int j = 0; j < this.all_crowd.size(); j++) {
			AnimatedSprite crowd_tmp = this.all_crowd.get(j);
			int randomInt = generator.nextInt(30);
			long[] crowdAnimation = { 70 + randomInt, 70 + randomInt };
			crowd_tmp.animate(crowdAnimation, 2, 3, 8,
					new AnimationListenerReset(1));
		}
	}

	/**
	 * Each occupied seat is chosen independently with probability 50/100. A chosen seat shows tile
	 * 4 for two 500 ms frames with a loop count of 1, and the others keep whatever animation they
	 * are running.
	 */
	public void regret() {
		for (int j = 0; j < this.all_crowd.size(); j++) {
			AnimatedSprite crowd_tmp = this.all_crowd.get(j);
			int randomInt = generator.nextInt(100);
			if (randomInt < 50) {
				int[] moves = { 4, 4 };
				long[] crowdAnimate = { 500, 500 };
				crowd_tmp.animate(crowdAnimate, moves, 1,
						new AnimationListenerReset());
			}
		}
	}

	/**
	 * Calling this while a wave is running restarts it at column 1 on the next timer tick.
	 */
	public void crowdStartWaving() {
		/*
		 * Waving the crowd is enabled. The wave is initialized to 1.
		 */
		this.mIsWaving = true;
		this.currentColumnWave = 1;
	} // end crowdStartWaving()

	/**
	 * Updates the waving to the next column.
	 */
	private void wave() {
		// Guard for direct calls; the timer has already checked mIsWaving.
		if (!mIsWaving || currentColumnWave > Constants.endColumnWave) {
			return;
		}
		/*
		 * The next for cycle is to do the wave.
		 */
		for (int j = 0; j < this.all_crowd.size(); j++) {
			AnimatedSprite crowd_tmp = this.all_crowd.get(j);
			/*
			 * We animate only the column corresponding to
			 * currentColumnWave.
			 */
			if (((Integer) crowd_tmp.getUserData()).intValue() == currentColumnWave) {
				// Each matching seat draws its own offset and plays tiles 6, 7, 6 at 250 to 299 ms
				// per frame with a loop count of 0. Tags 6, 11 and 13 exist in two adjacent
				// sectors, so one tick on such a tag moves both columns together.
				int nextRandom = generator.nextInt(50);
				long[] crowdAnimation = { 250 + nextRandom, 250 + nextRandom,
						250 + nextRandom };
				int[] moves = { 6, 7, 6 };
				crowd_tmp.animate(crowdAnimation, moves, 0,
						new AnimationListenerReset(1));
			}
		}
		/*
		 * When we finish the current column, we advance to the next one.
		 */
		currentColumnWave++;
		/*
		 * If we have finished the wave, disable waving.
		 */
		if (currentColumnWave > Constants.endColumnWave) {
			mIsWaving = false;
			/*
			 * Set it to 1, just to have it again to the initial value.
			 */
			currentColumnWave = 1;
		}
	} // end wave()

}
