#!/usr/bin/env python3
"""Stand-in server for the cloud drives the app talks to (Google Drive, Dropbox, OneDrive, Box,
SugarSync). It is not any vendor's server: it answers only the calls the app's operation classes
make, under one prefix per service (/google, /dropbox, /onedrive, /box, /sugarsync), and keeps the
files of each service in <root>/<service>/. It has one account (--user/--password); sign-in hands
out a random token for it, and every other call needs that token.

    python3 cloud_server.py --port 8790 --root /tmp/cloud --user tester --password secret
"""
import argparse, json, os, secrets, shutil, sys, threading
import xml.etree.ElementTree as ET
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs, quote, unquote, urlencode

ARGS = None
SERVICES = ("google", "dropbox", "onedrive", "box", "sugarsync")
TOKENS = {}          # token -> kind ("access", "refresh")
LOCK = threading.Lock()


def new_token(kind):
    t = secrets.token_hex(12)
    with LOCK:
        TOKENS[t] = kind
    return t


def service_root(service):
    d = os.path.join(ARGS.root, service)
    os.makedirs(d, exist_ok=True)
    return d


def safe(service, rel):
    """Absolute path of a relative id inside the service folder; refuses ids that leave it."""
    base = os.path.realpath(service_root(service))
    p = os.path.realpath(os.path.join(base, rel.strip("/")))
    if p != base and not p.startswith(base + os.sep):
        raise KeyError(rel)
    return p


def rel_of(service, path):
    return os.path.relpath(path, service_root(service)).replace(os.sep, "/").lstrip(".")


def iso(ts):
    return datetime.fromtimestamp(ts, timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *a):
        if ARGS.verbose:
            sys.stderr.write("%s %s\n" % (self.command, self.path))

    # ---------------------------------------------------------------- helpers
    def body(self):
        return self.request_body

    def read_body(self):
        if (self.headers.get("Transfer-Encoding") or "").lower() == "chunked":
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def send(self, code, data=b"", ctype="application/json", headers=None):
        if isinstance(data, (dict, list)):
            data = json.dumps(data).encode()
        elif isinstance(data, str):
            data = data.encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def send_file(self, path, headers=None):
        size = os.path.getsize(path)
        self.send_response(200)
        self.send_header("Content-Type", "application/octet-stream")
        self.send_header("Content-Length", str(size))
        for k, v in (headers or {}).items():
            self.send_header(k, v)
        self.end_headers()
        with open(path, "rb") as f:
            shutil.copyfileobj(f, self.wfile)

    def authorized(self):
        auth = self.headers.get("Authorization") or ""
        tok = auth.split()[-1] if auth else ""
        if "/access/" in tok:
            tok = tok.rsplit("/", 1)[-1]
        return TOKENS.get(tok) == "access"

    def base(self):
        return "http://%s" % self.headers.get("Host")

    def route(self):
        if self.command == "POST" and self.headers.get("X-HTTP-Method-Override"):
            self.command = self.headers.get("X-HTTP-Method-Override")
        self.request_body = self.read_body()     # read first, so a kept-alive connection stays in step
        u = urlsplit(self.path)
        parts = u.path.split("/")
        self.query = {k: v[0] for k, v in parse_qs(u.query).items()}
        service = parts[1] if len(parts) > 1 else ""
        rest = "/".join(parts[2:])
        fn = getattr(self, "do_" + service, None) if service in SERVICES else None
        if fn is None:
            return self.send(404, {"error": "unknown service"})
        try:
            fn(rest)
        except (KeyError, FileNotFoundError, NotADirectoryError):
            self.send(404, {"error": "not found"})
        except FileExistsError:
            self.send(409, {"error": "conflict"})

    do_GET = do_POST = do_PUT = do_PATCH = do_DELETE = route

    # ---------------------------------------------------------------- Google Drive (ids: "root" or a path)
    def g_meta(self, path):
        st = os.stat(path)
        rel = rel_of("google", path)
        m = {"id": rel or "root", "name": os.path.basename(path) if rel else "My Drive",
             "modifiedTime": iso(st.st_mtime)}
        if os.path.isdir(path):
            m["mimeType"] = "application/vnd.google-apps.folder"
        else:
            m["mimeType"] = "application/octet-stream"
            m["size"] = str(st.st_size)
        return m

    def g_path(self, fid):
        return safe("google", "" if fid in ("", "root") else unquote(fid))

    def do_google(self, rest):
        if rest == "token" and self.command == "POST":
            form = parse_qs(self.body().decode())
            if form.get("account", [""])[0] != ARGS.user:
                return self.send(401, {"error": "unknown account"})
            return self.send(200, {"access_token": new_token("access")})
        if not self.authorized():
            return self.send(401, {"error": "invalid token"})
        if rest == "revoke":
            return self.send(200, {})
        if rest == "drive/v3/files" and self.command == "GET":
            q = self.query.get("q", "")
            if " in parents" in q:
                folder = self.g_path(q.split("'")[1])
                items = [self.g_meta(os.path.join(folder, n)) for n in sorted(os.listdir(folder))]
            else:
                word = q.split("'")[1].lower()
                items = []
                for d, dirs, files in os.walk(service_root("google")):
                    items += [self.g_meta(os.path.join(d, n)) for n in sorted(dirs + files) if word in n.lower()]
            return self.send(200, {"files": items})
        if rest == "drive/v3/files" and self.command == "POST":
            req = json.loads(self.body())
            path = os.path.join(self.g_path(req["parents"][0]), req["name"])
            os.mkdir(path)
            return self.send(200, self.g_meta(path))
        if rest == "upload/drive/v3/files" and self.command == "POST":
            path = os.path.join(self.g_path(self.query["parents"]), self.query["name"])
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(200, self.g_meta(path))
        if rest.startswith("upload/drive/v3/files/") and self.command == "PATCH":
            path = self.g_path(rest[len("upload/drive/v3/files/"):])
            if not os.path.isfile(path):
                raise KeyError(rest)
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(200, self.g_meta(path))
        if rest.startswith("drive/v3/files/"):
            path = self.g_path(rest[len("drive/v3/files/"):])
            if not os.path.exists(path):
                raise KeyError(rest)
            if self.command == "GET":
                if self.query.get("alt") == "media":
                    return self.send_file(path)
                return self.send(200, self.g_meta(path))
            if self.command == "DELETE":
                shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)
                return self.send(204, b"")
            if self.command == "PATCH":
                req = json.loads(self.body() or b"{}")
                target = os.path.join(os.path.dirname(path), req["name"])
                if os.path.exists(target):
                    raise FileExistsError(target)
                os.rename(path, target)
                return self.send(200, self.g_meta(target))
        self.send(404, {"error": "not found"})

    # ---------------------------------------------------------------- Box (ids: "0" or a path)
    def b_entry(self, path):
        st = os.stat(path)
        rel = rel_of("box", path)
        return {"type": "folder" if os.path.isdir(path) else "file", "id": rel or "0",
                "name": os.path.basename(path) if rel else "All Files",
                "size": 0 if os.path.isdir(path) else st.st_size,     # Box gives times with a numeric offset
                "modified_at": datetime.fromtimestamp(st.st_mtime, timezone(timedelta(hours=-8))).isoformat(timespec="seconds")}

    def b_path(self, fid):
        return safe("box", "" if fid in ("", "0") else unquote(fid))

    def do_box(self, rest):
        if rest == "oauth2/token":
            form = {k: v[0] for k, v in parse_qs(self.body().decode()).items()}
            ok = (form.get("grant_type") == "password" and form.get("username") == ARGS.user
                  and form.get("password") == ARGS.password) or \
                 (form.get("grant_type") == "refresh_token" and TOKENS.get(form.get("refresh_token")) == "refresh")
            if not ok:
                return self.send(400, {"error": "invalid_grant"})
            return self.send(200, {"access_token": new_token("access"), "refresh_token": new_token("refresh")})
        if not self.authorized():
            return self.send(401, {"error": "invalid token"})
        if rest == "oauth2/revoke":
            return self.send(200, {})
        seg = rest.split("/")       # 2.0/<kind>/<id>[/<action>]
        kind = seg[1] if len(seg) > 1 else ""
        if kind == "files" and len(seg) == 3 and seg[2] == "content" and self.command == "POST":
            path = os.path.join(self.b_path(self.query["parent_id"]), self.query["name"])
            if os.path.exists(path):
                raise FileExistsError(path)
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(201, {"entries": [self.b_entry(path)]})
        if kind == "folders" and len(seg) == 2 and self.command == "POST":
            req = json.loads(self.body())
            path = os.path.join(self.b_path(req["parent"]["id"]), req["name"])
            os.mkdir(path)
            return self.send(201, self.b_entry(path))
        path = self.b_path(unquote(seg[2]) if len(seg) > 2 else "")
        if not os.path.exists(path) or (kind == "folders") != os.path.isdir(path):
            raise KeyError(rest)
        action = seg[3] if len(seg) > 3 else ""
        if action == "items":
            return self.send(200, {"entries": [self.b_entry(os.path.join(path, n)) for n in sorted(os.listdir(path))]})
        if action == "content" and self.command == "GET":
            return self.send_file(path)
        if action == "content" and self.command == "POST":
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(201, {"entries": [self.b_entry(path)]})
        if action == "copy":
            req = json.loads(self.body())
            target = os.path.join(self.b_path(req["parent"]["id"]), req.get("name") or os.path.basename(path))
            if os.path.exists(target):
                raise FileExistsError(target)
            shutil.copytree(path, target) if os.path.isdir(path) else shutil.copyfile(path, target)
            return self.send(201, self.b_entry(target))
        if self.command == "PUT":
            req = json.loads(self.body())
            parent = self.b_path(req["parent"]["id"]) if "parent" in req else os.path.dirname(path)
            target = os.path.join(parent, req.get("name") or os.path.basename(path))
            if os.path.exists(target):
                raise FileExistsError(target)
            os.rename(path, target)
            return self.send(200, self.b_entry(target))
        if self.command == "DELETE":
            if os.path.isdir(path):
                if os.listdir(path) and self.query.get("recursive") != "true":
                    return self.send(400, {"error": "folder_not_empty"})
                shutil.rmtree(path)
            else:
                os.remove(path)
            return self.send(204, b"")
        if self.command == "GET":
            return self.send(200, self.b_entry(path))
        self.send(404, {"error": "not found"})

    # ---------------------------------------------------------------- SugarSync (XML; refs are URLs)
    def s_ref(self, path):
        kind = "folder" if os.path.isdir(path) else "file"
        return "%s/sugarsync/%s/%s" % (self.base(), kind, quote(rel_of("sugarsync", path)))

    def s_xml(self, path, tag=None):
        st = os.stat(path)
        e = ET.Element(tag or ("collection" if os.path.isdir(path) else "file"))
        ET.SubElement(e, "displayName").text = os.path.basename(path)
        ET.SubElement(e, "ref").text = self.s_ref(path)
        if os.path.isdir(path):
            e.set("type", "folder")
            ET.SubElement(e, "contents").text = self.s_ref(path) + "/contents"
        else:
            ET.SubElement(e, "size").text = str(st.st_size)
            ET.SubElement(e, "lastModified").text = datetime.fromtimestamp(st.st_mtime, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.000+00:00")
            ET.SubElement(e, "mediaType").text = "application/octet-stream"
            ET.SubElement(e, "fileData").text = self.s_ref(path) + "/data"
        return e

    def s_path_of_ref(self, ref):
        p = urlsplit(ref).path.split("/")    # /sugarsync/<kind>/<rel...>
        return safe("sugarsync", unquote("/".join(p[3:])))

    def s_send(self, code, elem, headers=None):
        data = b'<?xml version="1.0" encoding="UTF-8"?>' + ET.tostring(elem, encoding="utf-8") if elem is not None else b""
        self.send(code, data, "application/xml; charset=UTF-8", headers)

    def do_sugarsync(self, rest):
        if rest == "app-authorization":
            req = ET.fromstring(self.body())
            if req.findtext("username") != ARGS.user or req.findtext("password") != ARGS.password:
                return self.send(401, b"", "text/plain")
            return self.send(201, b"", "text/plain", {"Location": "%s/sugarsync/refresh/%s" % (self.base(), new_token("refresh"))})
        if rest == "authorization":
            req = ET.fromstring(self.body())
            refresh = (req.findtext("refreshToken") or "").rsplit("/", 1)[-1]
            if TOKENS.get(refresh) != "refresh":
                return self.send(401, b"", "text/plain")
            auth = ET.Element("authorization")
            ET.SubElement(auth, "user").text = self.base() + "/sugarsync/user"
            return self.s_send(201, auth, {"Location": "%s/sugarsync/access/%s" % (self.base(), new_token("access"))})
        if not self.authorized():
            return self.send(401, b"", "text/plain")
        if rest == "user":
            u = ET.Element("user")
            ET.SubElement(u, "username").text = ARGS.user
            ET.SubElement(u, "syncfolders").text = self.base() + "/sugarsync/folder/"
            return self.s_send(200, u)
        kind, _, tail = rest.partition("/")
        action = ""
        for suffix in ("/contents", "/data"):
            if tail.endswith(suffix) or tail == suffix[1:]:
                action = suffix[1:]
                tail = tail[: -len(suffix)] if tail.endswith(suffix) else ""
        path = safe("sugarsync", unquote(tail))
        if not os.path.exists(path) or (kind == "folder") != os.path.isdir(path):
            raise KeyError(rest)
        if action == "contents":
            c = ET.Element("collectionContents")
            for n in sorted(os.listdir(path)):
                c.append(self.s_xml(os.path.join(path, n)))
            return self.s_send(200, c)
        if action == "data" and self.command == "GET":
            return self.send_file(path)
        if action == "data" and self.command == "PUT":
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(204, b"", "text/plain")
        if self.command == "GET":
            return self.s_send(200, self.s_xml(path, "file" if os.path.isfile(path) else "folder"))
        if self.command == "DELETE":
            shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)
            return self.send(204, b"", "text/plain")
        req = ET.fromstring(self.body())
        if self.command == "POST":           # new folder, new empty file or copy inside this folder
            name = req.findtext("displayName")
            target = os.path.join(path, name)
            if os.path.exists(target):
                raise FileExistsError(target)
            if req.tag == "folder":
                os.mkdir(target)
            elif req.tag == "file":
                open(target, "wb").close()
            elif req.tag == "fileCopy":
                shutil.copyfile(self.s_path_of_ref(req.get("source")), target)
            else:
                return self.send(400, b"", "text/plain")
            return self.send(201, b"", "text/plain", {"Location": self.s_ref(target)})
        if self.command == "PUT":            # rename (displayName) or move (parent)
            parent = self.s_path_of_ref(req.findtext("parent")) if req.findtext("parent") else os.path.dirname(path)
            target = os.path.join(parent, req.findtext("displayName") or os.path.basename(path))
            if os.path.exists(target):
                raise FileExistsError(target)
            os.rename(path, target)
            return self.s_send(200, self.s_xml(target, "file" if os.path.isfile(target) else "folder"))
        self.send(404, b"", "text/plain")

    # ---------------------------------------------------------------- OneDrive (ids: "root" or a path)
    def o_item(self, path, children=False):
        st = os.stat(path)
        rel = rel_of("onedrive", path)
        it = {"id": rel or "root", "name": os.path.basename(path) if rel else "root",
              "size": 0 if os.path.isdir(path) else st.st_size,
              "lastModifiedDateTime": iso(st.st_mtime), "createdDateTime": iso(st.st_mtime),
              "parentReference": {"path": "/drive/root:/" + rel_of("onedrive", os.path.dirname(path)).lstrip("/")}}
        if os.path.isdir(path):
            it["folder"] = {"childCount": len(os.listdir(path))}
            if children:
                it["children"] = [self.o_item(os.path.join(path, n)) for n in sorted(os.listdir(path))]
        return it

    def do_onedrive(self, rest):
        if rest == "token" and self.command == "POST":
            return self.send(200, {"access_token": new_token("access"), "account_type": "MSA"})
        if not self.authorized():
            return self.send(401, {"error": {"code": "unauthenticated"}})
        if rest == "logout":
            return self.send(200, {})
        if rest == "drive":
            return self.send(200, {"id": "drive", "owner": {"user": {"displayName": ARGS.user}}})
        seg = rest.split("/")               # drive/items/<id>[/children[/<name>/content] | /content]
        fid = unquote(seg[2]) if len(seg) > 2 else ""
        path = safe("onedrive", "" if fid == "root" else fid)
        tail = seg[3:]
        if tail[:1] == ["children"] and len(tail) == 3 and tail[2] == "content" and self.command == "PUT":
            target = os.path.join(path, unquote(tail[1]))
            with open(target, "wb") as f:
                f.write(self.body())
            return self.send(201, self.o_item(target))
        if not os.path.exists(path):
            raise KeyError(rest)
        if tail == ["children"] and self.command == "POST":
            req = json.loads(self.body())
            target = os.path.join(path, req["name"])
            os.mkdir(target)
            return self.send(201, self.o_item(target))
        if tail == ["content"] and self.command == "GET":
            return self.send_file(path)
        if tail == ["content"] and self.command == "PUT":
            with open(path, "wb") as f:
                f.write(self.body())
            return self.send(200, self.o_item(path))
        if not tail and self.command == "GET":
            return self.send(200, self.o_item(path, children="children" in self.query.get("expand", "")))
        if not tail and self.command == "DELETE":
            shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)
            return self.send(204, b"")
        self.send(404, {"error": {"code": "itemNotFound"}})

    # ---------------------------------------------------------------- Dropbox (API v2 paths; /1/connect for sign-in)
    def d_meta(self, path):
        rel = "/" + rel_of("dropbox", path).lstrip("/")
        m = {".tag": "folder" if os.path.isdir(path) else "file", "name": os.path.basename(path),
             "id": "id:" + rel, "path_lower": rel.lower(), "path_display": rel}
        if not os.path.isdir(path):
            st = os.stat(path)
            m.update({"client_modified": iso(st.st_mtime), "server_modified": iso(st.st_mtime),
                      "rev": "0123456789abcdef", "size": st.st_size})
        return m

    def d_error(self, tag):
        return self.send(409, {"error_summary": tag, "error": {".tag": "path", "path": {".tag": tag}}})

    def do_dropbox(self, rest):
        if rest == "1/connect":
            state = self.query.get("state", "")
            loc = "db-%s://1/connect?%s" % (self.query.get("k", ""), urlencode(
                {"oauth_token": "oauth2:", "oauth_token_secret": new_token("access"), "uid": "1", "state": state}))
            return self.send(302, b"", "text/plain", {"Location": loc})
        if not self.authorized():
            return self.send(401, {"error_summary": "invalid_access_token/", "error": {".tag": "invalid_access_token"}})
        arg = json.loads(self.headers.get("Dropbox-API-Arg") or "null") if rest in ("2/files/upload", "2/files/download") else None
        req = arg if arg is not None else json.loads(self.body() or b"{}")
        path = safe("dropbox", req.get("path", ""))
        if rest == "2/files/list_folder":
            if not os.path.isdir(path):
                return self.d_error("not_found")
            return self.send(200, {"entries": [self.d_meta(os.path.join(path, n)) for n in sorted(os.listdir(path))],
                                   "cursor": "0", "has_more": False})
        if rest == "2/files/create_folder_v2":
            if os.path.exists(path):
                return self.d_error("conflict")
            os.mkdir(path)
            return self.send(200, {"metadata": self.d_meta(path)})
        if rest == "2/files/delete_v2":
            if not os.path.exists(path):
                return self.d_error("not_found")
            meta = self.d_meta(path)
            shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)
            return self.send(200, {"metadata": meta})
        if rest == "2/files/upload":
            data = self.body()
            with open(path, "wb") as f:
                f.write(data)
            return self.send(200, self.d_meta(path))
        if rest == "2/files/download":
            if not os.path.isfile(path):
                return self.d_error("not_found")
            return self.send_file(path, {"Dropbox-API-Result": json.dumps(self.d_meta(path))})
        self.send(404, {"error_summary": "not found"})


def main():
    global ARGS
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8790)
    ap.add_argument("--root", default="/tmp/cloud-standin")
    ap.add_argument("--user", default="tester")
    ap.add_argument("--password", default="secret")
    ap.add_argument("--verbose", action="store_true")
    ARGS = ap.parse_args()
    os.makedirs(ARGS.root, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    print("cloud stand-in on 127.0.0.1:%d, files in %s" % (server.server_address[1], ARGS.root), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
