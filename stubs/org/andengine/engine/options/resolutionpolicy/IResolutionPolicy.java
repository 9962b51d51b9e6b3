// Stand-in for AndEngine's IResolutionPolicy (renders nothing).
package org.andengine.engine.options.resolutionpolicy;

/**
 * How the camera maps onto the view.
 */
public interface IResolutionPolicy {
}
