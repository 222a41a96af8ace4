package com.gallalio.common.event;

import java.io.Serializable;

/**
 * Posted when the chat menu asks to report (complain about) the partner.
 */
public class ImReportEvent implements Serializable {
}
