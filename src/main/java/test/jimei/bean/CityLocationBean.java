/*
 * A province node in a two-level location tree: the outer bean holds a name, a center string, a
 * selected flag and its cities, and each city is a SonsBeanXX with the same three fields. Both
 * levels implement Serializable, so a whole province, with its cities, can travel as a serialized
 * value, for example as an Intent or Bundle extra.
 */
package test.jimei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/district.json with its cities (sons); center is "lng,lat".
 */
public class CityLocationBean implements Serializable {

    private String name;
    private String center;
    /**
     * Mutable selection state kept on the bean itself, so it is carried along whenever the bean is
     * serialized.
     */
    private boolean selected;
    /**
     * May be null; when the outer bean is serialized, this list and each city in it are serialized
     * with it.
     */
    private List<SonsBeanXX> sons;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<SonsBeanXX> getSons() {
        return sons;
    }

    public void setSons(List<SonsBeanXX> sons) {
        this.sons = sons;
    }

    @Override
    public String toString() {
        return "CityLocationBean{" +
                "name='" + name + '\'' +
                ", center='" + center + '\'' +
                ", selected=" + selected +
                ", sons=" + sons +
                '}';
    }

    /**
     * Must stay Serializable: if it weren't, serializing a province with a non-empty sons list
     * would throw NotSerializableException.
     */
    public static class SonsBeanXX implements Serializable {

        private String name;
        private String center;
        /**
         * Each city keeps its own flag; nothing here keeps it in step with the province's selected
         * field.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCenter() {
            return center;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "SonsBeanXX{" +
                    "name='" + name + '\'' +
                    ", center='" + center + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
}
