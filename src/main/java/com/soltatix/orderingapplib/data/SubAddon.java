/*
 * Holds one sub-addon group read by Gson from the keys in the annotations, along with its list of
 * choices. It checks whether the choices currently preselected fit the selection type and the
 * min/max limits inherited from BaseAddon. The count methods sum the quantities of choices whose
 * preSelect flag is 1, while getCheckedCount counts those choices one each. Through Section it
 * also acts as a header row in a sectioned list, reporting the section and index positions the
 * caller stored with the setters.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubAddon extends BaseAddon implements Section, Serializable {
    @SerializedName("addon_parent_id")
    @Expose
    private String addonParentId;

    @SerializedName("sequence")
    @Expose
    private int sequence;

    @SerializedName("choices")
    @Expose
    private List<Choice> subChoices;

    @SerializedName("menus_type")
    @Expose
    private int menusType;

    @SerializedName("special")
    @Expose
    private int special;

    public int getMenusType() {
        return menusType;
    }

    public void setMenusType(int menusType) {
        this.menusType = menusType;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getAddonParentId() {
        return addonParentId;
    }

    public void setAddonParentId(String addonParentId) {
        this.addonParentId = addonParentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<Choice> getSubChoices() {
        return subChoices;
    }

    public void setSubChoices(List<Choice> subChoices) {
        this.subChoices = subChoices;
    }

    /**
     * Groups whose selection type is not "mandatory" always pass, and subChoices must be non-null
     * for the rest. When min equals max, any positive total up to max passes; with min=max=3, a
     * total of 2 passes but 0 or 4 fails. Otherwise the total must fall within min..max; with min
     * 1 and max 3, a total of 0 fails.
     */
    public boolean checkMandatory() {
        if (!getSelectionType().equals("mandatory")) {
            return true;
        }
        int selectedCount = 0;
        for (Choice choice : subChoices) {
            if (choice.getPreSelect() == 1) {
                selectedCount += choice.getQty();
            }
        }

        if (getSelectMin() == getSelectMax()) {
            if (selectedCount == 0) {
                return false;
            } else {
                if (selectedCount > getSelectMax()) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            if (selectedCount < getSelectMin() || selectedCount > getSelectMax()) {
                return false;
            } else {
                return true;
            }
        }

    }


    /**
     * Checks only the upper bound, so a mandatory group with nothing selected still passes here.
     */
    public boolean checkMendatoryMax() {
        if (!getSelectionType().equals("mandatory")) {
            return true;
        }
        int selectedCount = 0;
        for (Choice choice : subChoices) {
            if (choice.getPreSelect() == 1) {
                selectedCount += choice.getQty();
            }
        }

        if (selectedCount > getSelectMax()) {
            return false;
        } else {
            return true;
        }


    }

    /**
     * Unlike the two checks above, this ignores the selection type and returns the quantity total
     * for any group.
     */
    public int checkMandatoryCount() {

        int selectedCount = 0;
        for (Choice choice : subChoices) {
            if (choice.getPreSelect() == 1) {
                selectedCount += choice.getQty();
            }
        }
        return selectedCount;

    }


    /**
     * Counts choices rather than quantities, so a single preselected choice with qty 3 gives 1
     * here but 3 from checkMandatoryCount.
     */
    public int getCheckedCount() {
        int checkedCount = 0;
        for (Choice choice : subChoices) {
            if (choice.getPreSelect() == 1) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Package-private and without Gson annotations; sectionPosition and indexPosition return these
     * values.
     */
    int section;
    int index;

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int sectionPosition() {
        return section;
    }

    @Override
    public int indexPosition() {
        return index;
    }

    /**
     * Every sub-addon reports HEADER, so a list driven by Section always renders it as a header
     * row.
     */
    @Override
    public int type() {
        return HEADER;
    }
}
