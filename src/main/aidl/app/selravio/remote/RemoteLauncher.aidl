package app.selravio.remote;

// The launcher's service: it takes the icon pack that the launcher is to use.
interface RemoteLauncher {
    void setIconPack(String launcher, String iconPack);
}
