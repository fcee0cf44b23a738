#!/bin/bash
# Starts a WebDAV server for the cloud tests and for a run (with an empty store): Debian's apache2 (package "apache2",
# with mod_dav_fs) on 127.0.0.1, basic auth, files kept in $WEBDAV_DIR/files. Nothing is installed
# here; the package must already be there. Settings (defaults): WEBDAV_PORT (8791),
# WEBDAV_DIR (/tmp/webdav-standin), WEBDAV_USER (tester), WEBDAV_PASSWORD (secret).
# The server answers at http://127.0.0.1:$WEBDAV_PORT/dav/ ; stop it with: $0 stop
set -eu
PORT=${WEBDAV_PORT:-8791}
DIR=${WEBDAV_DIR:-/tmp/webdav-standin}
USER_NAME=${WEBDAV_USER:-tester}
PASSWORD=${WEBDAV_PASSWORD:-secret}
MODS=/usr/lib/apache2/modules

if [ "${1:-}" = stop ]; then
  [ -f "$DIR/httpd.pid" ] && kill "$(cat "$DIR/httpd.pid")" 2>/dev/null || true
  exit 0
fi
if [ -f "$DIR/httpd.pid" ] && kill -0 "$(cat "$DIR/httpd.pid")" 2>/dev/null; then
  echo "webdav already running on 127.0.0.1:$PORT"; exit 0
fi

# each start begins with an empty store
rm -rf "$DIR/files" "$DIR/lock"
mkdir -p "$DIR/files" "$DIR/lock"
htpasswd -bc "$DIR/htpasswd" "$USER_NAME" "$PASSWORD" >/dev/null 2>&1
RUN_AS=""
if [ "$(id -u)" = 0 ]; then
  RUN_AS="User www-data
Group www-data"
  chown -R www-data:www-data "$DIR/files" "$DIR/lock"
fi
cat > "$DIR/httpd.conf" <<CONF
ServerRoot "$DIR"
ServerName 127.0.0.1
Listen 127.0.0.1:$PORT
PidFile "$DIR/httpd.pid"
ErrorLog "$DIR/error.log"
LoadModule mpm_prefork_module $MODS/mod_mpm_prefork.so
LoadModule authn_core_module $MODS/mod_authn_core.so
LoadModule authz_core_module $MODS/mod_authz_core.so
LoadModule authn_file_module $MODS/mod_authn_file.so
LoadModule authz_user_module $MODS/mod_authz_user.so
LoadModule auth_basic_module $MODS/mod_auth_basic.so
LoadModule alias_module $MODS/mod_alias.so
LoadModule dav_module $MODS/mod_dav.so
LoadModule dav_fs_module $MODS/mod_dav_fs.so
$RUN_AS
DavLockDB "$DIR/lock/DavLock"
Alias /dav "$DIR/files"
<Directory "$DIR/files">
  DAV On
  AuthType Basic
  AuthName "webdav"
  AuthUserFile "$DIR/htpasswd"
  Require valid-user
</Directory>
CONF
apache2 -f "$DIR/httpd.conf" -k start
for i in $(seq 50); do
  (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && { echo "webdav on http://127.0.0.1:$PORT/dav/"; exit 0; }
  sleep 0.1
done
echo "webdav did not start; see $DIR/error.log" >&2; cat "$DIR/error.log" >&2; exit 1
