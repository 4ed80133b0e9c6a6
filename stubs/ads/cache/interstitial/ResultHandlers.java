package ads.cache.interstitial;

// Stand-ins for the mediation SDK's result handlers of event types 0 to 6; none does anything here.

final class TypeZeroResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeOneResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeTwoResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeThreeResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeFourResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeFiveResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}

final class TypeSixResultHandler implements ResultHandler {
    public void handleResult(EventResult eventResult, EventInfo eventInfo) {
    }
}
