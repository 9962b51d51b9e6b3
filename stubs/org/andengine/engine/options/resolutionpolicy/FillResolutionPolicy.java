// Stand-in for AndEngine's FillResolutionPolicy (renders nothing).
package org.andengine.engine.options.resolutionpolicy;

/**
 * The camera fills the whole view (the engine scales touches by view size to camera size).
 */
public class FillResolutionPolicy implements IResolutionPolicy {
}
