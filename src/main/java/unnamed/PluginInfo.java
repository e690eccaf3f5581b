/*
 * A Gson-mapped description of a plugin, in which each annotated field reads the JSON key of the
 * same name and is exposed through a getter only. packageId has no annotation, so Gson maps it by
 * its field name, and it is the only field with a setter.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PluginInfo {

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	@SerializedName("author")
	private String author;

	@SerializedName("tag")
	private String tag;

	@SerializedName("icon")
	private String icon;

	@SerializedName("path")
	private String path;

	@SerializedName("source")
	private String source;

	@SerializedName("version")
	private int version;

	public String packageId;

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPath() {
		return path;
	}

	public String getSource() {
		return source;
	}

	public String getTag() {
		return tag;
	}

	public int getVersion() {
		return version;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
}
