/*
 * Spawns a cart on a rail block when a player right-clicks it with the main hand and the checked
 * conditions hold, then seats that player in the cart. The handler runs at high priority and also
 * sees events that other handlers already canceled. On a match it cancels the event and sets a
 * success result, so the normal block interaction does not go on.
 */
package com.dortaro.terracart;

import net.minecraft.block.BlockRailBase;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class RailsClickHandler {

	@SubscribeEvent(priority = EventPriority.HIGH, receiveCanceled = true)
	public EnumActionResult onEvent(PlayerInteractEvent.RightClickBlock event) {
		World worldIn = event.getEntity().field_70170_p;
		BlockPos pos = event.getPos();
		IBlockState iblockstate = worldIn.func_180495_p(pos);
		// Off-hand clicks and any failed check skip to FAIL and leave the event as it was.
		if (event.getHand() == EnumHand.MAIN_HAND && BlockRailBase.func_176563_d(iblockstate) && event.getEntity() instanceof EntityPlayer && event.getEntityPlayer().field_71071_by.func_70448_g().func_190926_b()) {
			// The cart is only built when field_72995_K is false, but the event is canceled on
			// both sides.
			if (!worldIn.field_72995_K) {
				// The direction is asked for with a null cart, and NORTH_SOUTH is used when the
				// block is not a BlockRailBase.
				BlockRailBase.EnumRailDirection railDirection = iblockstate.func_177230_c() instanceof BlockRailBase ?
						((BlockRailBase) iblockstate.func_177230_c()).getRailDirection(worldIn, pos, iblockstate, null) :
						BlockRailBase.EnumRailDirection.NORTH_SOUTH;
				double offset = 0.0D;

				// Sloped rails sit half a block higher
				if (railDirection.func_177018_c()) offset = 0.5D;
				// The cart is centred on the block, so a flat rail at (10, 64, -3) gives (10.5,
				// 64.0625, -2.5).
				EntityTerraCart cart = new EntityTerraCart(worldIn, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.0625D + offset, pos.func_177952_p() + 0.5D);
				worldIn.func_72838_d(cart);
				event.getEntityPlayer().func_184205_a(cart, true);
			}
			// Canceling here keeps the click from reaching the block's own interaction.
			event.setCanceled(true);
			event.setCancellationResult(EnumActionResult.SUCCESS);
			return EnumActionResult.SUCCESS;
		}
		return EnumActionResult.FAIL;
	}
}
