/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the CloudWalk engine's licence set-up; without the engine it never succeeds.
 */
package liveness;

import java.util.concurrent.Callable;

public class CloudWalkInitTask implements Callable<Boolean> {
    public CloudWalkInitTask(CloudWalkController controller, String zimId, String protocol) {
    }

    @Override
    public Boolean call() {
        return false;
    }
}
