/*
 * An intent extra that InstrumentationProxy adds when it redirects a start to YXActivityLauncher.
 * It records the real plugin package and activity class, so the plugin activity can be built when
 * the placeholder is launched.
 */
package im.yixin.gamesdk.plugin.c;

import java.io.Serializable;

/**
 * Which plugin activity a start of the placeholder YXActivityLauncher stands for.
 */
public class ActivityData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String pluginPackageName;

	private final String activityClassName;

	public ActivityData(String pluginPackageName, String activityClassName) {
		this.pluginPackageName = pluginPackageName;
		this.activityClassName = activityClassName;
	}

	public String getPluginPackageName() {
		return pluginPackageName;
	}

	public String getActivityClassName() {
		return activityClassName;
	}
}
