package com.ef.newlead.data.model.databean;

import unnamed.RemoteName;

/**
 * Its only content is the odb_images block.
 */
public class LessonStartV2Response {

    @RemoteName("odb_images")
    LessonOdbImages odbImages;

    public LessonOdbImages getOdbImages() {
        return odbImages;
    }
}
