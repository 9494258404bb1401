/*
 * Contract for a business object that lists its records as DataView items, fetches one record by
 * id, and reports its name.
 */
package com.dalrevia.mms.zds.bus;

import com.dalrevia.mms.zds.dto.DataView;

import java.util.List;

public interface BUSObject {

    public List<DataView> getAllItem();

    public DataView getByID(int id);

    public String getName();
}
