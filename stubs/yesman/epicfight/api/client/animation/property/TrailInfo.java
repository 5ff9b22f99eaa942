// Stand-in for Epic Fight's TrailInfo: a weapon trail between two points of a joint, over a time window.
package yesman.epicfight.api.client.animation.property;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

/**
 * Only the joint, the two points, the hand and the time window are kept, whereas Epic Fight's
 * TrailInfo also carries colour, texture and interpolation settings.
 */
public record TrailInfo(String joint, Vec3 startPos, Vec3 endPos, InteractionHand itemSkinHand,
        float startTime, float endTime) {
    public static final TrailInfo PREVIEWER_DEFAULT_TRAIL = new TrailInfo("Tool_R", new Vec3(0, 0, -0.2),
            new Vec3(0, 0, -1.6), InteractionHand.MAIN_HAND, 0.0F, 1.0F);

    public Builder unpackAsBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private String joint;
        private Vec3 startPos;
        private Vec3 endPos;
        private InteractionHand hand;
        private float startTime;
        private float endTime;

        private Builder(TrailInfo from) {
            joint = from.joint;
            startPos = from.startPos;
            endPos = from.endPos;
            hand = from.itemSkinHand;
            startTime = from.startTime;
            endTime = from.endTime;
        }

        public Builder joint(String joint) {
            this.joint = joint;
            return this;
        }

        public Builder startPos(Vec3 startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder endPos(Vec3 endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder itemSkinHand(InteractionHand hand) {
            this.hand = hand;
            return this;
        }

        public Builder time(float startTime, float endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public TrailInfo create() {
            return new TrailInfo(joint, startPos, endPos, hand, startTime, endTime);
        }
    }
}
