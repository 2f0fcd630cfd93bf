package core;

/** kotlin.NoWhenBranchMatchedException under the name core.NoWhenBranch. */
public final class NoWhenBranch extends kotlin.NoWhenBranchMatchedException {
}
