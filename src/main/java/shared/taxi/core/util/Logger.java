package shared.taxi.core.util;

import shared.framework.base.logging.BaseLogger;

public class Logger extends BaseLogger {

    public Logger(String tag) {
        super(tag);
    }
}
